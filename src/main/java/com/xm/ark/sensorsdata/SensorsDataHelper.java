package com.xm.ark.sensorsdata;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.volley.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * 把用户属性直接提交给服务端
 */
public class SensorsDataHelper {
    private static final String PROFILE_PATH = "profile";
    private static volatile SensorsDataHelper instance;
    private final RequestQueue queue = Volley.newRequestQueue(Utils.getApp());

    public static SensorsDataHelper getInstance() {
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
        queue.add(new VolleyJsonRequest(Request.Method.POST, CommonParams.buildUrl(PROFILE_PATH), params, null, null, listener, errorListener));
    }
}
