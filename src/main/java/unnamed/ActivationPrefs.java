package unnamed;

import android.text.TextUtils;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 激活状态：激活码、是否已激活、是否自然量用户，以及服务端下发的限制
 */
public class ActivationPrefs {
    static final String KEY_CODE = "activation_code";
    static final String KEY_ACTIVATED = "activation_activated";
    static final String KEY_ORGANIC = "activation_organic_user";
    static final String KEY_STATE = "activation_state";
    static final String KEY_THRESHOLD = "activation_threshold";
    static final String KEY_DISABLED = "activation_disabled";
    static final String KEY_RESTRICTED = "activation_restricted";

    public static String getCode() {
        return PrefsUtils.getString(KEY_CODE);
    }

    public static boolean isActivated() {
        return PrefsUtils.getBoolean(KEY_ACTIVATED);
    }

    public static boolean isOrganicUser() {
        return PrefsUtils.getBoolean(KEY_ORGANIC, true);
    }

    public static void setActivated(boolean activated) {
        PrefsUtils.putBoolean(KEY_ACTIVATED, activated);
    }

    public static boolean hasActivationCode() {
        return !TextUtils.isEmpty(getCode());
    }

    public static String getState() {
        return PrefsUtils.getString(KEY_STATE);
    }

    /** 数值形式的门槛，默认 0 */
    public static String getThreshold() {
        String threshold = PrefsUtils.getString(KEY_THRESHOLD);
        return TextUtils.isEmpty(threshold) ? "0" : threshold;
    }

    /** 会员是否有效，以 VipStatusManager 记录的会员状态为准 */
    public static boolean isVipActive() {
        return VipStatusManager.getInstance().isVip();
    }

    public static boolean isDisabled() {
        return PrefsUtils.getBoolean(KEY_DISABLED);
    }

    public static boolean isRestricted() {
        return PrefsUtils.getBoolean(KEY_RESTRICTED);
    }
}
