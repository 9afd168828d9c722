/*
 * Sends one JSON request through Volley. requestBuilder returns a Builder that collects the url,
 * JSON body, success and error listeners and HTTP method, with POST as the default. build copies
 * these into final fields, and request wraps them in a VolleyJsonRequest and adds it to one
 * RequestQueue shared by the whole process.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.obraren.tool.network.volley.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * 一次 JSON 请求：带公共请求头发出，服务器回包经结果检查后交给成功或失败回调（在主线程）
 */
public class SecurityNetRequest {

    /**
     * Created on the first request and then shared by every request in the process.
     */
    private static RequestQueue requestQueue;

    private final Context context;
    private final String url;
    private final JSONObject json;
    private final Response.Listener<JSONObject> successListener;
    private final Response.ErrorListener errorListener;
    private final int method;

    private SecurityNetRequest(Builder builder) {
        context = builder.context;
        url = builder.url;
        json = builder.json;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        method = builder.method;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Synchronized so two first requests on different threads cannot each build a queue; the queue
     * is built from the application context, so no Activity is retained.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void request() {
        // Each call enqueues a new request, so calling request twice sends it twice.
        getRequestQueue(context).add(new VolleyJsonRequest(method, url, json, null, null, successListener, errorListener));
    }

    public static final class Builder {
        private final Context context;
        private String url;
        private JSONObject json;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        /**
         * Stays POST unless Method is called with another Request.Method value.
         */
        private int method = Request.Method.POST;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        public Builder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder Success(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder Fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder Method(int method) {
            this.method = method;
            return this;
        }

        public SecurityNetRequest build() {
            return new SecurityNetRequest(this);
        }
    }
}
