package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory {
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        String adnName = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (StringDecryptor.decrypt("").equals(adnName)) {
            switch (adType) {
                case 2:
                    return new ExpressBannerAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 3:
                    return new FullScreenVideoAdSource(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 4:
                    return new ToutiaoNativeAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 5:
                    return new FullScreenVideoAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 6:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 7:
                    return new BannerAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 8:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 9:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 10:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 11:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 12:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 13:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 14:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 15:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                default:
                    return null;
            }
        }
        return null;
    }
}
