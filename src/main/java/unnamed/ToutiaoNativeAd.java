/*
 * Adapts the SDK's native ad to the AdBaseSource flow. loadAd builds an AdSlot, requests one
 * native ad, keeps the first result and wraps it in ToutiaoNativeAdData before notifying
 * adListener. On an error or an empty result it moves on with loadNext and records a failure stat.
 * doShow hands off to renderNativeInteraction, and destroy frees the loaded ad before the base
 * cleanup. getBiddingToken and getAdvertisersInformation support bidding and reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.ToutiaoNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 今日头条原生广告
 */

public class ToutiaoNativeAd extends AdBaseSource {

    /**
     * Null until onNativeAdLoad receives a non-empty list. destroy checks for null, but
     * getAdvertisersInformation assumes a loaded ad.
     */
    private TTNativeAd nativeAd;

    public ToutiaoNativeAd(Context context, AdSource sourceItem,
            PositionConfigBean.PositionConfigItem configItem,
            IAdListener unionAdListener, AdWorkerParams adWorkerParams,
            String sceneAdId) {
        super(context, sourceItem, configItem, unionAdListener, adWorkerParams, sceneAdId);
    }


    /**
     * Builds a slot from the base class's positionId, asking for one 600x257 image ad of native
     * type 2. applyAdSlotParams runs after the fixed settings.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                //广告位id
                .setCodeId(positionId)
                //是否支持DeepLink,若支持则设置为true。
                .setSupportDeepLink(true)
                //符合广告场景的广告图片宽高，单位为px(像素)
                .setImageAcceptedSize(600, 257)
                //广告类型
                .setNativeAdType(2)
                //请求广告图片的数量
                .setAdCount(1);


        // The bid is attached only when bidAdm is non-empty, so plain loads use the slot settings
        // alone.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyAdSlotParams(builder);

        //参数构建
        return builder.build();
    }


    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }


    @Override
    protected void loadAd() {

        getTTAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Moves the waterfall on before recording the failure, with the code and message
                // joined into one string.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first ad is used, matching the count of 1 requested in buildAdSlot.
                if (list != null && !list.isEmpty()) {
                    TTNativeAd ttFeedAd = list.get(0);
                    nativeAd = ttFeedAd;

                    // Passes the ad's media extra info to the base class as soon as the ad is
                    // kept, before listeners hear of the load.
                    handleMediaExtraInfo(nativeAd.getMediaExtraInfo());

                    nativeAdData = new ToutiaoNativeAdData(ttFeedAd, adListener, ToutiaoNativeAd.this);
                    StringDecryptor.decrypt("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared on the superclass of the ad's runtime class, then calls a
        // no-argument method on that field's value and casts the result to JSONObject. A missing
        // member or a wrong type throws to the caller.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);
        Object obj = field.get(nativeAd);
        Method method = obj.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(obj);
    }

    @Override
    protected String getBiddingToken() {
        // Builds a fresh slot, so the token request uses the same settings, and any current
        // bidAdm, as a load would.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

}
