/*
 * Gives TTAdSdk-based ad loaders shared plumbing. The base loader's loadAfterInit hook is
 * forwarded to loadAd, ad slots are built from positionId with an optional bid payload, and extra
 * media information from the SDK is collected in a map. Subclasses implement loadAd and may
 * override the slot parameters and the type hooks, which default to a non-video banner with no
 * token and no advertiser information.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.ToutiaoNativeAdData;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 接入广告网络 SDK（stubs/adsdk）的加载器基类：取 SDK 的加载入口、建广告位、记下 SDK 回传的附加信息
 */
public abstract class AdBaseSource extends AdLoader {
    protected static final String AD_LOG_TAG = "AdBaseSource";

    /** 竞价返回的广告数据，有时随请求带给 SDK */
    protected String bidAdm;
    protected String bidResponse;
    protected ToutiaoNativeAdData nativeAdData;
    /**
     * Entries from successive handleMediaExtraInfo calls accumulate. A later value replaces an
     * earlier one with the same key, and nothing is ever removed.
     */
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public AdBaseSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadAd();
    }

    protected abstract void loadAd();

    protected TTAdNative getTTAdNative() {
        return TTAdSdk.getAdManager().createAdNative(application);
    }

    /** 以代码位建的广告位 */
    protected AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // The bid payload is attached only when non-empty, so an unset or empty bidAdm builds an
        // ordinary slot without a bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Called last, so a subclass override can replace settings made above, such as the ad
        // count of 1.
        applyAdSlotParams(builder);
        return builder.build();
    }

    /** 广告位的公共参数：一次请求一条 */
    protected void applyAdSlotParams(AdSlot.Builder builder) {
        builder.setAdCount(1);
    }

    protected void handleMediaExtraInfo(Map<String, Object> info) {
        if (info != null) {
            mediaExtraInfo.putAll(info);
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        // Returns the live map, so callers see later additions and can change its contents.
        return mediaExtraInfo;
    }

    /**
     * 原生广告绘制进横幅容器，没有容器时绘制进页面
     */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null) {
            return;
        }
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        // Falls back to the activity's content frame when params or its banner container is
        // missing. If neither exists, nothing is rendered.
        if (container == null && activity != null) {
            container = activity.findViewById(android.R.id.content);
        }
        if (container != null) {
            nativeAdData.render(container);
        }
    }

    protected JSONObject getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected String getBiddingToken() {
        return null;
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    protected boolean isVideo() {
        return false;
    }
}
