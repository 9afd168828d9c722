/*
 * Reads the custom host string saved under custom_host through PrefsUtils; nothing here writes it.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 调试时自定义的 H5 地址
 */
public class HostPreferences {
    static final String KEY_CUSTOM_HOST = "custom_host";

    public static String getCustomHost() {
        return PrefsUtils.getString(KEY_CUSTOM_HOST);
    }
}
