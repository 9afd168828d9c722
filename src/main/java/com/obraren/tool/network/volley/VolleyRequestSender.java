/*
 * Sends each request config through a Volley queue and turns the JSON reply into the callback's
 * result. send maps the method code, builds a body that wraps the parameters under one key and
 * queues a VolleyJsonRequest. On success, parseResponse picks a list or single type from the
 * reply's shape, parses the reply with fastjson into a ResponseBean and passes its data to
 * onSuccess. Volley errors and parse failures both end in onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.core.BaseRequestSender;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 VolleyRequest 形式实现的 RequestSender
 */
public class VolleyRequestSender extends BaseRequestSender {
    private final RequestQueue queue;
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    public VolleyRequestSender(Application application) {
        // Each sender owns its own request queue, created from the application.
        queue = Volley.newRequestQueue(application);
    }


    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> responseBean) {
        if (response != null) {
            // Only the bean's data field reaches the callback.
            response.onSuccess(responseBean.data);
        }

    }

    private void notifyErrorResponse(IResponse response, VolleyError error) {
        notifyFailure(response, error);
    }

    private <T> void notifyFailure(IResponse<T> response, VolleyError error) {

        if (response != null) {

            // The helper reduces the error to two strings, which are passed in order as the two
            // arguments of onFailure.
            Pair<String, String> errorInfo = VolleyErrorHelper.getErrorInfo(error);
            //默认处理错误
            response.onFailure(errorInfo.first, errorInfo.second);
        }

    }


    private JSONObject buildBody(HashMap<String, Object> params) {
        JSONObject json = new JSONObject();
        // With null params the inner object stays empty, so the body is never null and always
        // carries the one outer key.
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonOut = new JSONObject();
        try {
            // A failed put is logged and leaves the outer object empty.
            jsonOut.put(StringDecryptor.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonOut;
    }

    private int toVolleyMethod(int method) {
        int m;
        // Codes 1 to 4 map to GET, POST, PUT and DELETE; any other code, including an unset 0,
        // becomes TRACE.
        switch (method) {
            case 1:
                m = com.android.volley.Request.Method.GET;
                break;
            case 2:
                m = com.android.volley.Request.Method.POST;
                break;
            case 3:
                m = com.android.volley.Request.Method.PUT;
                break;
            case 4:
                m = com.android.volley.Request.Method.DELETE;
                break;
            default:
                m = com.android.volley.Request.Method.TRACE;
        }
        return m;
    }

    private void parseResponse(IResponse response, JSONObject res) {
        if (response == null) return; // nothing to parse for (a request sent without a callback)
        try {
            boolean isArray = false;
            // The value under this key decides the target type: a JSONArray selects ResponseBean
            // of a List of the callback's type, and anything else selects ResponseBean of that
            // type itself.
            if (res.has(StringDecryptor.decrypt(""))) {
                Object object = res.get(StringDecryptor.decrypt(""));
                if (object != null && object instanceof JSONArray) {
                    isArray = true;
                }
            }

            ParameterizedType parameterizedType;
            if (isArray) {
                parameterizedType = resolveType(response);
            } else {
                parameterizedType = resolveBeanType(response);
            }

            ResponseBean bean = JSON.parseObject(res.toString(), parameterizedType);
            notifySuccess(response, bean);
        } catch (com.alibaba.fastjson.JSONException fastJsonException) {
            fastJsonException.printStackTrace();
            notifyFailure(response, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(response, new ParseError());
        }
    }

    @Override
    public <T> RequestHandle send(RequestConfig config, IResponse<T> response) {

        // The arguments are evaluated in order, so the URL and headers are filtered and the body
        // is built before the request exists; the callbacks run later, when Volley delivers the
        // result.
        VolleyJsonRequest jsonRequest = new VolleyJsonRequest(
                toVolleyMethod(config.getMethod()),
                filterUrl(config.getUrl()),
                buildBody(config.getParams()),
                filterHeaders(config.getHeaders()),
                config.getRetryPolicy(),
                (JSONObject res) -> {
                    parseResponse(response, res);
                },
                error -> {
                    notifyErrorResponse(response, error);
                }
        );

        queue.add(jsonRequest);
        // The sender itself is the returned handle, so every request it sends shares one handle.
        return this;
    }
}
