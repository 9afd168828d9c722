/*
 * Loads a full-screen video ad through the TT ad SDK and shows it, relaying SDK events to the
 * shared IAdListener. loadAd sends the request; on success the callback stores the ad and builds
 * interactionListener, and doShow later attaches both to the stored ad and plays it. On failure
 * the request moves to the next source through loadNext and the failure is reported. destroy
 * clears the stored ad, after which doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * 类描述：全屏视频广告实现
 *
 */
public class FullScreenVideoAdSource extends AdBaseSource {

    /**
     * Set only by the load callback and cleared by destroy; null means there is nothing to show.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built on each successful load and attached again in doShow, so events reach this source's
     * adListener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdSource(Context context,
                                   AdSource adSource,
                                   PositionConfigBean.PositionConfigItem adPositionItem,
                                   IAdListener adListener,
                                   AdWorkerParams params,
                                   String sceneAdId) {
        super(context, adSource, adPositionItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the reference after super.destroy turns any later doShow into a no-op.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Nothing is shown if no ad has loaded, destroy has run, or no Activity is given, and no
        // callback reports that case.
        if (fullScreenVideoAd != null && activity != null) {

            // Both listeners are set again just before showing, so the show uses this source's
            // handlers even if they were replaced after loading.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as the INTERACTION type rather than a video type, in line with isVideo
        // returning false.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAd() {
        // The result arrives asynchronously through this anonymous listener; createAdSlot supplies
        // the request parameters.
        getTTAdNative().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errorMessage) {

                String tag = AD_LOG_TAG;
                String message = toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("")
                        + positionId + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + errorMessage;

                // The request passes to the next ad source first, then the failure statistic is
                // recorded with the code and the message joined.
                loadNext();
                //上报加载失败统计
                loadFailStat(code + StringDecryptor.decrypt("") + errorMessage);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                String tag = AD_LOG_TAG;
                String message = toString() + StringDecryptor.decrypt("") + sceneAdId
                        + StringDecryptor.decrypt("") + positionId;

                // Stored first so doShow and getAdvertisersInformation can reach the loaded ad.
                fullScreenVideoAd = ad;

                handleMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdSource.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        String tag = AD_LOG_TAG;
                        String message = StringDecryptor.decrypt("") + sceneAdId
                                + StringDecryptor.decrypt("") + positionId;

                        // adListener may be null, so each callback checks it before use.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the video tip from params, or an empty tip when params is null;
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        String tag = AD_LOG_TAG;
                        StringDecryptor.decrypt("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String tag = AD_LOG_TAG;
                        StringDecryptor.decrypt("");

                        // Reward finish is signalled before closed, so listeners see the reward
                        // before the close.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                        String tag = AD_LOG_TAG;
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {

                        String tag = AD_LOG_TAG;
                        StringDecryptor.decrypt("");

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad and its interaction listener are in place, so
                // a show started from this callback finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {

                String tag = AD_LOG_TAG;
                String message = toString() + StringDecryptor.decrypt("");
            }

            // This cached callback takes no action; loading has already been reported in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected String getBiddingToken() {
        // Asks the SDK for a bidding token built from the same kind of ad slot used for the load
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection, then calls a no-argument method on
        // that object to get a JSONObject. This throws if no ad has loaded, since
        // fullScreenVideoAd is then null, or if the field or the method is absent.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);

        Object tt = field.get(fullScreenVideoAd);
        Class<?> ttClass = tt.getClass();

        Method method = ttClass.getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(tt);
    }
}
