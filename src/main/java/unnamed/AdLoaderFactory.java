/*
 * Picks an AdLoader implementation for one ad source and position. Only when the source type
 * string equals a value returned by StringDecryptor does it branch on the position's ad type; for
 * types 2 through 15 it constructs a loader, passing all six arguments through unchanged. Every
 * other case, including a null source or a null item, yields null, so callers must handle a null
 * loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory {
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // A null source becomes an empty name and a null item becomes ad type -1, which no case
        // matches, so the method returns null rather than throwing.
        String adnName = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (StringDecryptor.decrypt("").equals(adnName)) {
            // Types 6 and 8 through 15 all map to TimeoutAdLoader, and type 7 gives
            // BannerAdLoader. For example, a matching source with ad type 3 returns a
            // FullScreenVideoAdSource.
            switch (adType) {
                case 2:
                    return new ExpressBannerAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 3:
                    return new FullScreenVideoAdSource(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 4:
                    return new ToutiaoNativeAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 5:
                    return new FullScreenVideoAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 6:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 7:
                    return new BannerAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 8:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 9:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 10:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 11:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 12:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 13:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 14:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 15:
                    return new TimeoutAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                // An ad type outside 2–15, such as 1 or -1, has no loader here.
                default:
                    return null;
            }
        }
        // Reached when the source type does not match; no other source type is handled by this
        // factory.
        return null;
    }
}
