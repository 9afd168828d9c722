/*
 * Static entry point of the ad SDK. init stores the application and params, sets up ad sources,
 * image loading, activity tracking and a single cache monitor, marks the SDK ready and then starts
 * preloading. getAppContext, isDebug and postUserEvent read the stored application, so init must
 * run first. It also opens landing pages from a JSON protocol, passes WeChat and Alipay sign-in
 * results to callbacks, and reports process, debug and channel information.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.belretro.distin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.RouterManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.signin.SignInStandIn;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 SDK 对外入口
 */
public final class AdCoreSdk {
    /**
     * Set by init; null until then.
     */
    private static Application application;
    private static SceneAdParams sceneAdParams;
    /** SDK 初始化完成 / 正在初始化（由 SDK 的初始化设置） */
    private static volatile boolean sdkInited;
    /**
     * True only while init runs; both flags are volatile so other threads see the switch.
     */
    private static volatile boolean initializing;
    private static AdCacheMonitor cacheMonitor;

    private static String appKey;

    private AdCoreSdk() {
    }

    /** 设置广告 SDK 的应用 key */
    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * 初始化：保存应用与参数，注册广告源，开始服务端预加载列表的加载
     */
    public static void init(Application app, SceneAdParams params) {
        initializing = true;
        application = app;
        sceneAdParams = params;
        AdSourceManager.getInstance(params);
        // SDK 页面（如每日奖励弹窗的横幅）经 Universal Image Loader 加载图片
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(params));
        // Guarded so repeated init calls start only one cache monitor; the other steps, including
        // lifecycle callback registration, repeat on every call.
        if (cacheMonitor == null) {
            cacheMonitor = new AdCacheMonitor();
            cacheMonitor.start();
        }
        // Flags are set before preload starts, so code run by preload sees isSdkInited as true.
        sdkInited = true;
        initializing = false;
        AdPreloader.getInstance().preload();
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * 产品 id（应用的产品设置）
     */
    public static String getPrdid() {
        return RouterManager.getInstance().getProductConfig().getPrdId();
    }

    public static SceneAdParams getSceneAdParams() {
        return sceneAdParams;
    }

    /** 已不再使用的回调点 */
    @Deprecated
    public static void deprecatedNoop() {
    }

    /**
     * 按落地页协议打开页面：协议 JSON 的数据对象里带有页面地址（键名与调用方一样是隐藏字符串）
     */
    public static void openLaunchPage(Context context, String json) {
        try {
            // Malformed JSON is caught and only logged; a missing data object yields an empty URL.
            JSONObject data = new JSONObject(json).optJSONObject(StringDecryptor.decrypt(""));
            String url = data == null ? "" : data.optString(StringDecryptor.decrypt(""));
            // NEW_TASK lets this start from a non-activity context such as the application.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens only when the URL is non-empty and some activity can handle it; otherwise
            // nothing happens.
            if (!TextUtils.isEmpty(url) && intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录：授权结果 0 为成功，成功后带回用户信息
     */
    public static void loginWithWx(Context context, IWxCallback callback) {
        // A null user id means sign-in failed; sign-in runs even when callback is null.
        String userId = SignInStandIn.signIn(SignInStandIn.WX);
        if (callback == null) {
            return;
        }
        // Reports 0 on success and -1 on failure; the user result follows only on success.
        callback.onWxLoginAuthorizeResult(new WxLoginResult(userId != null ? 0 : -1));
        if (userId != null) {
            callback.loginCallback(new WxUserLoginResult(userId));
        }
    }

    /**
     * 支付宝登录
     */
    public static void loginWithAli(Activity activity, IAliCallback callback) {
        String userId = SignInStandIn.signIn(SignInStandIn.ALI);
        if (callback == null) {
            return;
        }
        if (userId != null) {
            callback.onLoginSuccessful(new AliLoginResult());
        } else {
            // Failure is reported with an empty message.
            callback.onLoginFailure("");
        }
    }

    public static boolean isSdkInited() {
        return sdkInited;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    /** 当前进程是否应用的主进程 */
    public static boolean isMainProcess(Context context) {
        // The main process is the one named after the package; Application.getProcessName needs
        // API 28.
        return context.getPackageName().equals(Application.getProcessName());
    }

    /** 可调试的构建为调试模式 */
    public static boolean isDebug() {
        // Depends on init having stored the application; before that getAppContext returns null.
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 应用的渠道（设置 app_channel） */
    public static String resolveChannel(Context context) {
        return context.getString(R.string.app_channel);
    }

    /** 上报一个用户事件（键和值） */
    public static void postUserEvent(String key, String value) {
        StatisticsManager.getInstance(getAppContext()).trackKeyValue(key, value);
    }
}
