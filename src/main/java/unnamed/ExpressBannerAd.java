/*
 * Loads one express banner ad through the TTAdNative SDK and reports its lifecycle to the shared
 * IAdListener. loadAd builds an AdSlot sized to the banner container, requests a banner, keeps the
 * first returned ad in expressAd and starts rendering it. onAdLoaded is signalled only after
 * rendering succeeds. Load errors, empty results and render failures each move on through
 * loadNext. doShow later attaches the rendered view to the container, and destroy releases the ad.
 * getAdvertisersInformation reads from the loaded ad, so it needs a successful load first.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecryptor.decrypt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAd extends AdBaseSource {
    /**
     * Holds the single ad kept from the last successful load; it is null before any load and after
     * destroy, and doShow checks for that.
     */
    TTNativeExpressAd expressAd;

    public ExpressBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, adListener, params, sceneAdId);
    }

    /**
     * 按容器宽高（容器无尺寸时取屏幕宽高）构建广告位，ExpressView 的宽高单位为 dp
     */
    private AdSlot buildAdSlot() {
        // The screen size is the fallback, and the container size replaces it only when both
        // dimensions are positive; for example, a container not yet laid out reports 0 x 0 and the
        // screen size is kept.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                if (containerWidth > 0 && containerHeight > 0) {
                    width = containerWidth;
                    height = containerHeight;
                }
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(width), PxUtils.px2dip(height))
                .setImageAcceptedSize(width, height)
                .setOrientation(1);
        // When bid markup is present, the slot carries it through withBid so the request is served
        // for that bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // This runs after every setter above, so anything the base class sets on the builder takes
        // precedence over those values.
        applyAdSlotParams(builder);

        return builder.build();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released and cleared so that a later doShow
        // does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity act) {
        // The parent check keeps the same view from being added twice, which ViewGroup.addView
        // rejects with an exception.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params == null) return;
            if (params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();

        getTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errMsg = decrypt("") + code + decrypt("") + message;
                // The failure is recorded with its code and message, then the next source is
                // tried.
                loadFailStat(code + decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list moves to the next source without recording a failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the setAdCount(1) request.
                expressAd = ads.get(0);
                handleMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
                // The interaction callbacks forward click and show events to adListener only when
                // one is set.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String errMsg = decrypt("") + msg;
                        loadNext();
                        loadFailStat(code + decrypt("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Load success is reported here, after rendering, rather than when the ad
                        // arrives, so a render failure never reaches onAdLoaded.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                expressAd.render(); //调用render开始渲染广告。
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Object obj;
        // Reflection climbs two superclasses above the ad's runtime class to a named field, then
        // calls a no-argument method on that field's value and casts the result to JSONObject. A
        // missing field or method surfaces as a Throwable to the caller.
        Field declaredField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(decrypt(""));
        declaredField.setAccessible(true);
        obj = declaredField.get(expressAd);
        Method infoMethod = obj.getClass().getDeclaredMethod(decrypt(""));
        return (JSONObject) infoMethod.invoke(obj);

    }

    @Override
    protected String getBiddingToken() {
        // Builds a fresh slot and asks the ad manager for a bidding token; the true flag and the
        // value 9 are passed to the SDK as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }
}
