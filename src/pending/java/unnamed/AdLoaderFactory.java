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
                    return new AdType2Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 3:
                    return new AdType3Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 4:
                    return new AdType4Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 5:
                    return new AdType5Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 6:
                    return new AdType6Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 7:
                    return new BannerAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 8:
                    return new AdType8Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 9:
                    return new AdType9Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 10:
                    return new AdType10Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 11:
                    return new AdType11Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 12:
                    return new AdType12Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 13:
                    return new AdType13Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 14:
                    return new AdType14Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                case 15:
                    return new AdType15Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                default:
                    return null;
            }
        }
        return null;
    }
}
