/*
 * A lazy singleton that holds the app channel read from resources, plus checks of the ad SDK's
 * init state.
 */
package unnamed;

import android.content.Context;

import com.belretro.distin.R;
import com.xm.ark.adcore.core.AdCoreSdk;

/**
 * 渠道信息与 SDK 状态
 */
public class SdkManager {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile SdkManager instance;
    /** 应用的渠道（设置 app_channel） */
    public final String channel;

    private SdkManager(Context context) {
        channel = context.getString(R.string.app_channel);
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    // Built from AdCoreSdk's app context, so that context must exist before the
                    // first call.
                    instance = new SdkManager(AdCoreSdk.getAppContext());
                }
            }
        }
        return instance;
    }

    /** 渠道下的分线渠道号（设置 app_channel_id）；没有渠道时为空 */
    public String getChannelId(Context context, String channel) {
        // Only whether the channel argument is empty matters. Any non-empty channel gets the same
        // resource value.
        return channel == null || channel.isEmpty() ? "" : context.getString(R.string.app_channel_id);
    }

    /** SDK 已初始化；acceptInitializing 为 true 时正在初始化也算 */
    public boolean isReady(Context context, boolean acceptInitializing) {
        return AdCoreSdk.isSdkInited() || (acceptInitializing && AdCoreSdk.isInitializing());
    }
}
