/*
 * Builds statistics events for ad scenes, ad requests and errors as org.json objects and posts
 * them through StatisticsManager using the application context. The scene methods start from a
 * caller map, then add position and request fields through sceneData. Every field goes through
 * put, so one rejected field does not stop the event. Caller map entries go in first, so a fixed
 * field with the same name replaces them.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告相关的统计事件：场景广告、广告请求与错误，整理成事件后交给 StatisticsManager 上报
 */
public class AdTracker {
    static final String EVENT_AD_ERROR = "ad_error";
    static final String EVENT_AD_REQUEST = "ad_request";
    private static volatile AdTracker instance;
    private final Context context;

    private AdTracker(Context context) {
        // Holding the application context instead of the one passed in means the singleton keeps
        // no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static AdTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker(context);
                }
            }
        }
        return instance;
    }

    public void trackSceneAd(SceneAdRequest request, String adPosId, String event, int action,
                             Map<String, Object> rewardInfo, Map<String, Object> extra) {
        JSONObject data = sceneData(request, adPosId, extra);
        put(data, "action", action);
        // In org.json a null value removes the key. So a null rewardInfo leaves no rewardInfo
        // field, even one copied in from extra.
        put(data, "rewardInfo", rewardInfo == null ? null : new JSONObject(rewardInfo));
        post(event, data);
    }

    public void trackSceneAdRequest(SceneAdRequest request, String adPosId, String action, int errCode,
                                    Map<String, Object> errInfo, Map<String, Object> rewardInfo) {
        // Here rewardInfo is the base map, so its entries are merged flat into the event instead
        // of being nested as in trackSceneAd.
        JSONObject data = sceneData(request, adPosId, rewardInfo);
        put(data, "action", action);
        put(data, "errCode", errCode);
        put(data, "errInfo", errInfo == null ? null : new JSONObject(errInfo));
        post(EVENT_AD_REQUEST, data);
    }

    public void trackAdRequest(String adPosId, String action, String adSource, int errCode, Map<String, Object> errInfo) {
        // errInfo entries become top-level fields. adPosId, action, adSource and errCode then
        // overwrite any entries of the same name.
        JSONObject data = errInfo == null ? new JSONObject() : new JSONObject(errInfo);
        put(data, "adPosId", adPosId);
        put(data, "action", action);
        put(data, "adSource", adSource);
        put(data, "errCode", errCode);
        post(EVENT_AD_REQUEST, data);
    }

    public void trackError(int code, String adPosId, String errCode, String errMsg, String adSource) {
        JSONObject data = new JSONObject();
        put(data, "code", code);
        put(data, "adPosId", adPosId);
        put(data, "errCode", errCode);
        put(data, "errMsg", errMsg);
        put(data, "adSource", adSource);
        post(EVENT_AD_ERROR, data);
    }

    private JSONObject sceneData(SceneAdRequest request, String adPosId, Map<String, Object> extra) {
        JSONObject data = extra == null ? new JSONObject() : new JSONObject(extra);
        put(data, "adPosId", adPosId);
        // With a null request only adPosId is added. A request without an ad path adds only
        // adProductId.
        if (request != null) {
            put(data, "adProductId", request.getAdProductId());
            if (request.getAdPath() != null) {
                put(data, "activityEntrance", request.getAdPath().getActivityEntrance());
                put(data, "activitySource", request.getAdPath().getActivitySource());
            }
        }
        return data;
    }

    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(String event, JSONObject data) {
        StatisticsManager.getInstance(context).postEvent(event, data);
    }
}
