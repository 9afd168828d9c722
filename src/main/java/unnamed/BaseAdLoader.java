/*
 * Stands in for ad types with no integration. Each load reports a failure with ERROR_NO_ADAPTER
 * and then moves on, so the loader chain keeps going.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 没有接入 SDK 的广告类型的加载器：加载即失败，交给下一个代码位
 */
public class BaseAdLoader extends AdLoader {
    /** 该类型没有可用的接入 */
    public static final int ERROR_NO_ADAPTER = -100;

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // The runtime class's simple name is the message, so each subclass shows up under its own
        // name in failure stats.
        loadFailStat(ERROR_NO_ADAPTER, getClass().getSimpleName());
        // Without this call the chain would stop at this loader; loadNext hands control to the
        // next code position.
        loadNext();
    }

    /**
     * Shows nothing, since this loader never loads an ad.
     */
    @Override
    protected void doShow(Activity activity) {
    }
}
