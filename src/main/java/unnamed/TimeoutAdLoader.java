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

    public TimeoutAdLoader(Context context, AdSource configBean, PositionConfigBean.PositionConfigItem adPosition, IAdListener listener, AdWorkerParams params, String key) {
        super(context, configBean, adPosition, listener, params, key);
        this.mCacheTime = 45;
    }

}
