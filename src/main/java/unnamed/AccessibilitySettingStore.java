/*
 * Keeps one shared instance that writes the code of the chosen setting to preferences under
 * setting_code.
 */
package unnamed;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.obraren.tool.utils.PrefsUtils;

/**
 * Remembers the setting the current permission-fix task works on.
 */
public class AccessibilitySettingStore {
    static final String KEY_SETTING_CODE = "setting_code";
    private static final AccessibilitySettingStore INSTANCE = new AccessibilitySettingStore();

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static AccessibilitySettingStore getInstance(Context context) {
        return INSTANCE;
    }

    public void save(AccessibilityInternalSetting setting) {
        // A null setting leaves the stored code untouched rather than clearing it.
        if (setting != null) {
            PrefsUtils.putInt(KEY_SETTING_CODE, setting.getCode());
        }
    }
}
