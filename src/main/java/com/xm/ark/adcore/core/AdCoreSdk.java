package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.obraren.tool.router.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 SDK 对外入口
 */
public final class AdCoreSdk {
    private static Application application;
    private static SceneAdParams sceneAdParams;
    private static boolean debug;
    private static volatile boolean initialized;
    private static AdCacheMonitor cacheMonitor;

    private AdCoreSdk() {
    }

    /**
     * 初始化：保存应用与参数，注册广告源
     */
    public static void init(Application app, SceneAdParams params) {
        application = app;
        sceneAdParams = params;
        initialized = true;
        AdSourceManager.getInstance(params);
        if (cacheMonitor == null) {
            cacheMonitor = new AdCacheMonitor();
            cacheMonitor.start();
        }
    }

    public static Context getAppContext() {
        return application;
    }

    public static SceneAdParams getSceneAdParams() {
        return sceneAdParams;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** 产品 id */
    public static String getPrdid() {
        return RouterManager.getInstance().getProductConfig().getPrdId();
    }

    /** 已不再使用的回调点 */
    @Deprecated
    public static void deprecatedNoop() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * 按落地页协议打开页面：协议 JSON 的数据对象里带有页面地址（键名与调用方一样是隐藏字符串）
     */
    public static void openLaunchPage(Context context, String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject(StringDecryptor.decrypt(""));
            String url = data == null ? "" : data.optString(StringDecryptor.decrypt(""));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(url) && intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
