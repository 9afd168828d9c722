/*
 * Ad loader that reuses BaseAdLoader's behaviour and differs only in setting the cache time field
 * to 45.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广告加载器
 */
public class TimeoutAdLoader extends BaseAdLoader {

    public TimeoutAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
        // Set after super so that it overrides any value the base constructor assigned.
        this.mCacheTime = 45;
    }

}
