/*
 * Lazily creates one shared helper and posts JSON profile parameters to the profile path through
 * SecurityNetRequest; the caller's listeners receive the reply.
 */
package com.xm.ark.sensorsdata;

import com.android.volley.Response;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.CommonParams;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONObject;

/**
 * 把用户属性直接提交给服务端
 */
public class SensorsDataHelper {
    private static final String PROFILE_PATH = "profile";
    private static volatile SensorsDataHelper instance;

    public static SensorsDataHelper getInstance() {
        // Double-checked locking: volatile ensures the published instance is fully built, and the
        // second null check stops two threads from each creating one.
        if (instance == null) {
            synchronized (SensorsDataHelper.class) {
                if (instance == null) {
                    instance = new SensorsDataHelper();
                }
            }
        }
        return instance;
    }

    public void sendRequest(JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SecurityNetRequest.requestBuilder(Utils.getApp()).Url(CommonParams.buildUrl(PROFILE_PATH)).Json(params)
                .Success(listener).Fail(errorListener).build().request();
    }
}
