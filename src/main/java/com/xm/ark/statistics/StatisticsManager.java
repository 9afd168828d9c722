/*
 * Acts as the entry point for statistics and ad tracking. Most track methods build a small
 * JSONObject and hand it to postEvent, while ad display, request and error tracking go to
 * AdTracker and UROI ad events go to UroiReporter. postEvent either sends through
 * NetStatisticsController on a background thread or, while the scene-ad service reports
 * isDisableAndroidId, queues the event in pendingEvents. The queue is drained only by
 * onForegroundChanged(false), which then flushes StatisticsClient. One instance holds the
 * application context, and the static pendingExtra is consumed by the next trackAndUpload.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.ThirdPartyUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecryptor;

import unnamed.AdEvent;
import unnamed.AdTracker;
import unnamed.StatisticsClient;
import unnamed.StatisticsSupplier;
import unnamed.UroiReporter;

/**
 * 错误日志上传、展示上报统管
 */

public class StatisticsManager {

    /**
     * Created once under the class lock in getInstance, and the context passed on later calls is
     * ignored.
     */
    private static StatisticsManager instance;
    /**
     * The application context is used so the long-lived singleton does not hold on to an Activity.
     */
    private Context appContext;
    /**
     * Volatile so a value set on one thread is visible to the thread that runs trackAndUpload,
     * which clears it after one use.
     */
    private static volatile String pendingExtra;

    private NetStatisticsController netController;

    /**
     * Stays null until cacheEvent first queues an event, and keeps insertion order so queued
     * events are later posted in the order they were tracked.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Compares adn against three fixed network names in turn and returns the first match, and any
     * unmatched value gives ADN.other.
     */
    private UROIAdEnum.ADN toAdNetwork(String adn) {
        if (StringDecryptor.decrypt("").equals(adn)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecryptor.decrypt("").equals(adn)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecryptor.decrypt("").equals(adn)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    private void cacheEvent(String name, JSONObject data) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, data));
    }

    private StatisticsManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new NetStatisticsController(appContext);
    }

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 缓存一次性携带字段到下一次 trackAndUpload 请求
     */
    public static void setPendingExtra(String extra) {
        pendingExtra = extra;
    }

    /**
     * 合并 json 数据字段 注入内嵌字段
     */
    public static String mergeJsonParams(String json, String sceneName, String placementId) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject kvObject = object.optJSONObject(StringDecryptor.decrypt(""));
            if (kvObject == null) {
                kvObject = new JSONObject();
                // The new object is attached before it is filled, and because JSONObject keeps the
                // reference, the later puts still appear in the returned string.
                object.put(StringDecryptor.decrypt(""), kvObject);
            }
            kvObject.put(StringDecryptor.decrypt(""), sceneName);
            kvObject.put(StringDecryptor.decrypt(""), placementId);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Acts only on a move to the background, where queued events are posted and the client
     * flushed, and a move to the foreground does nothing.
     */
    public void onForegroundChanged(boolean foreground) {
        if (!foreground) {
            if (pendingEvents != null) {
                // The queue is copied and cleared before posting because postEvent may queue each
                // event back into pendingEvents while android id use is still disabled, and adding
                // to the list while iterating it would throw ConcurrentModificationException.
                List<PendingEvent> events = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
                for (PendingEvent event : events) {
                    postEvent(event.eventName, event.data);
                }
            }
            // The flush runs on every move to the background, even when nothing was queued.
            StatisticsClient.getInstance(appContext)
                    .flush();
        }
    }

    /**
     * 广告展示数据埋点上报
     */
    public void trackSceneAd(SceneAdRequest sceneAdRequest, String adPosId, String event, int action, @Nullable Map<String, Object> rewardInfo, Map<String, Object> extra) {
        AdTracker.getInstance(appContext).trackSceneAd(sceneAdRequest, adPosId, event, action, rewardInfo, extra);
    }

    /**
     * Key and value go under two fixed field names, and a JSONException is only logged, so the
     * event is still posted.
     */
    public void trackKeyValue(String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(""), key);
            data.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postEvent(StringDecryptor.decrypt(""), data);
    }

    /**
     * pendingExtra is attached at most once, so after setPendingExtra("x") and two calls, only the
     * first payload carries "x". The same data object goes to postEvent and to ThirdPartyUploader,
     * and a JSONException skips both uploads.
     */
    public void trackAndUpload(String attr) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), attr);
            if (!TextUtils.isEmpty(pendingExtra)) {
                data.put(StringDecryptor.decrypt(""), pendingExtra);
                pendingExtra = null;
            }
            postEvent(StringDecryptor.decrypt(""), data);
            ThirdPartyUploader.getInstance().execUpload(appContext, StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends fixed key/value pairs through the scene-ad module service instead of postEvent, so the
     * android id check never queues this event.
     */
    public void trackModuleEvent() {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecryptor.decrypt(""), data);
    }

    public void trackActivityShow(String entry, String currentActivityClassName) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(""), entry);
            data.put(StringDecryptor.decrypt(""), currentActivityClassName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postEvent(StringDecryptor.decrypt(""), data);
        // The name is added just before the check, so checkActivity fails only for a null or empty
        // class name.
        ActivityWhitelist.getInstance().addActivity(currentActivityClassName);
        ActivityWhitelist.getInstance().checkActivity(currentActivityClassName);
    }


    /**
     * The flag is read at call time, so each event is routed by the service state at the moment it
     * is tracked.
     */
    public void postEvent(String eventName, JSONObject data) {
        if(ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()){
            cacheEvent(eventName,data);
        }else {
            netController.postEventInThread(eventName, data);
        }
    }

    public void trackSimpleEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), eventName);
            postEvent(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackMapEvent(String eventName, Map<?, ?> map) {
        try {
            // A null map posts the event with null data, and if building the JSONObject throws,
            // the exception is logged and nothing is posted.
            postEvent(eventName, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackError(int code, String adPosId, String errCode, String errMsg, String adSource) {
        AdTracker.getInstance(appContext).trackError(code, adPosId, errCode, errMsg, adSource);
    }

    public void trackUroiAd(String scene, @NonNull String adUnitId, @NonNull UROIAdEnum.Operate operate,
                            @NonNull String adn, @Nullable Double ecpmPrice, @Nullable String ecpmPrivilege) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Nothing is reported unless hasCsjUroiSdkInit returns true.
        if (!service.hasCsjUroiSdkInit()) return;
        // setAdShow is true only for ad_show, and the SDK version code is sent as a string.
        AdEvent.Builder builder = new AdEvent.Builder()
                .setAdUnitId(adUnitId)
                .setOperate(operate)
                .setAdn(toAdNetwork(adn))
                .setAdShow(operate == UROIAdEnum.Operate.ad_show)
                .setScene(scene)
                .setSdkVersion(String.valueOf(service.getSDKVersionCode()));
        if (!TextUtils.isEmpty(ecpmPrivilege)) {
            // ecpmPrivilege is sent only as its MD5 hash and only when non-empty.
            builder.setMd5(Md5Utils.MD5Encode(ecpmPrivilege));
        }
        // Union type and price are set only for click and show. For example, a show with ecpmPrice
        // 12.5 gives waterfall_target and price "12.5", while a show with null or 0.0 gives
        // unknown_price and no price.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (ecpmPrice != null && ecpmPrice != 0) {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(ecpmPrice));
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        UroiReporter.report(builder.build());
    }

    public void trackSceneAdRequest(SceneAdRequest sceneAdRequest, String adPosId, String action, int errCode, @Nullable Map<String, Object> errInfo, Map<String, Object> rewardInfo) {
        AdTracker.getInstance(appContext).trackSceneAdRequest(sceneAdRequest, adPosId, action, errCode, errInfo, rewardInfo);
    }


    public void trackAdRequest(String adPosId, String action, String adSource, int errCode, @Nullable Map<String, Object> errInfo) {
        AdTracker.getInstance(appContext).trackAdRequest(adPosId, action, adSource, errCode, errInfo);
    }


    public void trackPageEvent(String businessid, String code, String op) {
        // An empty code drops the event entirely, while op and businessid are added only when
        // non-empty.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), code);
            if (!TextUtils.isEmpty(op)) {
                data.put(StringDecryptor.decrypt(""), op);
            }
            if (!TextUtils.isEmpty(businessid)) {
                data.put(StringDecryptor.decrypt(""), businessid);
            }
            postEvent(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds device info from a new StatisticsSupplier on each call and uploads it directly
     * through StatisticsClient, so it never waits in the android id queue.
     */
    public void sendDeviceInfo() {
        StatisticsSupplier supplier = new StatisticsSupplier();
        StatisticsClient.getInstance(appContext)
                .uploadDeviceInfo(supplier.create());
    }

    /**
     * Holds a queued event's name and payload until onForegroundChanged(false) posts them.
     */
    private class PendingEvent {
        String eventName;
        JSONObject data;

        public PendingEvent(String eventName, JSONObject data) {
            this.eventName = eventName;
            this.data = data;
        }
    }
}
