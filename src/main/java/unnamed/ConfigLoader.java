/*
 * Reads the net_mode integer resource through the app held by Utils, so the value comes from the
 * app's resources.
 */
package unnamed;

import com.belretro.distin.R;
import com.blankj.utilcode.util.Utils;

/**
 * 读取应用配置：网络模式（设置 net_mode）
 */
public class ConfigLoader {

    public static int getConfigValue() {
        return Utils.getApp().getResources().getInteger(R.integer.net_mode);
    }
}
