/*
 * Builds request URLs from the configured server host and assembles the common header JSON; the
 * token lives in PrefsUtils under the token key and is read both by getToken and by the header.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.AppConstants;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.router.ToolRouter;
import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共请求参数：接口地址与公共请求头
 */
public class CommonParams {
    private static final String KEY_TOKEN = "token";

    /** 服务器地址以 / 结尾，path 开头的 / 不再重复 */
    public static String buildUrl(String path) {
        String host = ToolRouter.getInstance().getAppService().getDefaultHost();
        // Example: host h/ with path /a gives h/a; only a doubled slash is collapsed, so host h
        // with path a gives ha because no slash is added.
        return host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;
    }

    public static String getToken() {
        return PrefsUtils.getString(KEY_TOKEN);
    }

    public static void saveToken(String token) {
        PrefsUtils.putString(KEY_TOKEN, token);
    }

    /**
     * @return 公共请求头，context 为空时返回 null
     */
    public static JSONObject getHeaderJson(Context context) {
        if (context == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // With no saved token this is an empty string, since PrefsUtils.getString falls back
            // to that.
            json.put(KEY_TOKEN, PrefsUtils.getString(KEY_TOKEN));
            json.put("prdId", RouterManager.getInstance().getProductConfig().getPrdId());
            json.put("packageName", context.getPackageName());
            json.put("versionCode", AppConstants.appVersionCode);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            return json;
        } catch (JSONException e) {
            // A failed put discards the partly built header and returns null, the same result as a
            // null context.
            return null;
        }
    }
}
