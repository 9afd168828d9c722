/*
 * Banner ad loader that cannot load anything itself: each load attempt is reported as failed with
 * a no-adapter error and handed on to the next loader, and showing only makes the banner container
 * visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {

    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BannerAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                          IAdListener listener, AdWorkerParams adWorkerParams, String adPosition) {
        super(context, source, configItem, listener, adWorkerParams, adPosition);
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    protected void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadAfterInit() {
        // The failure is recorded before loadNext so the statistics show why this source was
        // skipped.
        loadFailStat(BaseAdLoader.ERROR_NO_ADAPTER, StringDecryptor.decrypt(""));
        loadNext();
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }
}
