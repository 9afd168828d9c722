/*
 * Builds a two-level JSON payload and passes its string form to AdCoreSdk.openLaunchPage. Each
 * track method fills an inner object with values under shared keys, then wraps it in an outer
 * object that pairs jsonEventKey with jsonValueKey and nests the inner object under jsonDataKey.
 * The methods differ in which inner values the caller supplies and in where the URL comes from:
 * CommonParams.buildUrl, this class's buildUrl, or the caller's string unchanged. buildUrl chooses
 * a host prefix from debug mode, a custom host and the app service's net mode.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.router.ToolRouter;
import com.obraren.tool.utils.ToolSwitch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HostPreferences;

/**
 * 组装 JSON 参数并交给 AdCoreSdk.openLaunchPage
 */
public class AnalyticsReporter {
    /**
     * The key strings are resolved once, at class load, and every payload built here reuses them,
     * so the inner and outer objects have the same layout across methods.
     */
    private static final String jsonEventKey = StringDecryptor.decrypt("");
    private static final String jsonDataKey = StringDecryptor.decrypt("");
    private static final String jsonEnabledKey = StringDecryptor.decrypt("");
    private static final String jsonEmptyKey = StringDecryptor.decrypt("");
    private static final String jsonUrlKey = StringDecryptor.decrypt("");
    private static final String jsonFlagKey = StringDecryptor.decrypt("");
    private static final String jsonValueKey = StringDecryptor.decrypt("");
    private static final String jsonOtherKey = StringDecryptor.decrypt("");

    /**
     * Uses fixed defaults: enabled true, an empty string and flag false. Only the URL varies, and
     * it goes through CommonParams.buildUrl rather than this class's buildUrl.
     */
    public static void trackEvent(Context context, String url) {
        try {
            JSONObject jsonDataInfo = new JSONObject();
            jsonDataInfo.put(jsonEnabledKey, true);
            jsonDataInfo.put(jsonEmptyKey, "");
            jsonDataInfo.put(jsonUrlKey, CommonParams.buildUrl(url));
            jsonDataInfo.put(jsonFlagKey, false);

            JSONObject jsonData = new JSONObject();
            jsonData.put(jsonEventKey, jsonValueKey);
            jsonData.put(jsonDataKey, jsonDataInfo);

            // Reached only if every put succeeded. A JSONException skips the launch call entirely
            // and only prints the stack trace.
            AdCoreSdk.openLaunchPage(context, jsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds the same payload as trackEvent plus one extra boolean under a key resolved on each
     * call. The URL comes from the local buildUrl, so it is host-prefixed rather than passed
     * through CommonParams.
     */
    public static void trackEventWithFlag(Context context, String valueKey, boolean flag) {
        try {
            JSONObject jsonDataInfo = new JSONObject();
            jsonDataInfo.put(jsonEnabledKey, true);
            jsonDataInfo.put(jsonEmptyKey, "");
            jsonDataInfo.put(StringDecryptor.decrypt(""), flag);
            jsonDataInfo.put(jsonUrlKey, buildUrl(valueKey));
            jsonDataInfo.put(jsonFlagKey, false);

            JSONObject jsonData = new JSONObject();
            jsonData.put(jsonEventKey, jsonValueKey);
            jsonData.put(jsonDataKey, jsonDataInfo);

            AdCoreSdk.openLaunchPage(context, jsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Delegates to trackEvent with a fixed path, so that path also goes through
     * CommonParams.buildUrl.
     */
    public static void trackDefaultEvent(Context context) {
        trackEvent(context, StringDecryptor.decrypt(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Joins a host and valueKey by plain concatenation, with no separator added. In debug mode a
     * non-empty custom host wins; otherwise net mode 0 picks the alternate host and any other mode
     * picks the default host. Outside debug mode the default host is always used. Example: debug
     * mode, empty custom host, net mode 0 gives getAlternateHost() + valueKey.
     */
    public static String buildUrl(String valueKey) {
        if (ToolSwitch.isDebugMode()) {
            String h5Host = HostPreferences.getCustomHost();
            if (!h5Host.isEmpty()) {
                String url = h5Host + valueKey;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return url;
            } else {
                String url = (ToolRouter.getInstance().getAppService().getNetMode() == 0 ?
                        ToolRouter.getInstance().getAppService().getAlternateHost() :
                        ToolRouter.getInstance().getAppService().getDefaultHost()) + valueKey;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return url;
            }
        } else {
            String url = ToolRouter.getInstance().getAppService().getDefaultHost() + valueKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return url;
        }
    }

    /**
     * Every inner value comes from the caller and the url is stored unchanged, with no host or
     * CommonParams step. This method also adds jsonOtherKey set to false, which the other methods
     * do not write.
     */
    public static void trackStatusEvent(Context context, String url, boolean isCloseKey, boolean isInnerKey, String customIdentificationKey) {
        try {
            JSONObject jsonDataInfo = new JSONObject();
            jsonDataInfo.put(jsonEnabledKey, isCloseKey);
            jsonDataInfo.put(jsonEmptyKey, customIdentificationKey);
            jsonDataInfo.put(jsonUrlKey, url);
            jsonDataInfo.put(jsonFlagKey, isInnerKey);
            jsonDataInfo.put(jsonOtherKey, false);

            JSONObject jsonData = new JSONObject();
            jsonData.put(jsonEventKey, jsonValueKey);
            jsonData.put(jsonDataKey, jsonDataInfo);

            AdCoreSdk.openLaunchPage(context, jsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Works like trackEvent, but the enabled value and the string under jsonEmptyKey come from the
     * caller; the URL still goes through CommonParams.buildUrl.
     */
    public static void trackTaggedEvent(Context context, String url, boolean isCloseKey, String customIdentificationKey) {
        try {
            JSONObject jsonDataInfo = new JSONObject();
            jsonDataInfo.put(jsonEnabledKey, isCloseKey);
            jsonDataInfo.put(jsonEmptyKey, customIdentificationKey);
            jsonDataInfo.put(jsonUrlKey, CommonParams.buildUrl(url));
            jsonDataInfo.put(jsonFlagKey, false);

            JSONObject jsonData = new JSONObject();
            jsonData.put(jsonEventKey, jsonValueKey);
            jsonData.put(jsonDataKey, jsonDataInfo);

            AdCoreSdk.openLaunchPage(context, jsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
