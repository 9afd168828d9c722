package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 激活状态：激活码、是否已激活、是否自然量用户
 */
public class ActivationPrefs {
    static final String KEY_CODE = "activation_code";
    static final String KEY_ACTIVATED = "activation_activated";
    static final String KEY_ORGANIC = "activation_organic_user";

    public static String getCode() {
        return PrefsUtils.getString(KEY_CODE);
    }

    public static boolean isActivated() {
        return PrefsUtils.getBoolean(KEY_ACTIVATED);
    }

    public static boolean isOrganicUser() {
        return PrefsUtils.getBoolean(KEY_ORGANIC, true);
    }
}
