/*
 * Loads and shows a full-screen video ad through TTAdSdk as one source of the framework's
 * AdBaseSource. loadAd builds an AdSlot and requests the ad. On success it stores the ad, attaches
 * a download listener and an interaction listener that forwards show, click, close, completion and
 * skip to adListener, then reports onAdLoaded. On error it calls loadNext and records the failure
 * with loadFailStat. doShow does nothing until a load has succeeded, and getBiddingToken builds
 * its slot the same way, so a bidResponse already set goes into both requests.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdLoader extends AdBaseSource {

    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdLoader(Context context, AdSource config, PositionConfigBean.PositionConfigItem positionName, IAdListener listener, AdWorkerParams adWorkerParams, String appId) {
        super(context, config, positionName, listener, adWorkerParams, appId);
    }

    /**
     * Slot for positionId with a 500x500 express size, deep links enabled and orientation 1.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                ;
        // A bid response is attached only when non-empty; without one the slot is a plain request.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        // The base class can add its own settings before the slot is built.
        applyAdSlotParams(builder);
        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad there is nothing to show, and a null activity is skipped silently.
        if (fullScreenVideoAd != null && activity != null){
            // Listeners are attached again on every show, reusing the interaction listener made at
            // load time.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown under the GAME_GIFT_BONUS scene, with null as the last argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        AdSlot slot = buildAdSlot();
        getTTAdNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errorMessage) {
                String message = toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("")+code + StringDecryptor.decrypt("")+errorMessage;
                // loadNext runs before the failure is recorded, and the recorded text joins the
                // code and the SDK message.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("")+errorMessage);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String message = toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId;
                // Stored first, because doShow and getAdvertisersInformation both read this field
                // later.
                fullScreenVideoAd = ad;
                handleMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                // One listener per loaded ad; each callback checks adListener for null before
                // forwarding.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String message = StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Uses the video tips from params, or an empty tip when params is null.
                        VideoAdFloatController.getIns(application).showTip(params == null ? "" : params.getVideoTips());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            // Close reports reward finish and then closed, in that order, whether
                            // or not the video ran to the end.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip that onAdShow displayed.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Set here after loading and again in doShow.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad and both listeners are in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String message = toString() + StringDecryptor.decrypt("");
            }

            // Caching with the ad argument triggers no listener event.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the loaded ad by reflection, then calls a no-arg declared
        // method on that field's object and casts its result to JSONObject. It throws if no ad is
        // loaded, if either name does not match or if the result is not a JSONObject.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);
        Object obj = field.get(fullScreenVideoAd);
        Method method = obj.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(obj);
    }

    @Override
    protected String getBiddingToken() {
        // Builds a fresh slot on each call, with the same settings loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected boolean isVideo() {
        // Marks this source as a video source for the base class.
        return true;
    }
}
