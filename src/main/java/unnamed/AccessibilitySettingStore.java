package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenberen.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;

/**
 * Remembers the setting the current permission-fix task works on.
 */
public class AccessibilitySettingStore {
    static final String KEY_SETTING_CODE = "setting_code";
    private static AccessibilitySettingStore instance;
    private final SharedPreferences prefs;

    private AccessibilitySettingStore(Context context) {
        prefs = context.getSharedPreferences("accessibility_setting", Context.MODE_PRIVATE);
    }

    public static synchronized AccessibilitySettingStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccessibilitySettingStore(context);
        }
        return instance;
    }

    public void save(AccessibilityInternalSetting setting) {
        if (setting != null) {
            prefs.edit().putInt(KEY_SETTING_CODE, setting.getCode()).apply();
        }
    }
}
