/*
 * Volley JSON request that adds common headers and screens replies by a success flag. When Volley
 * calls getHeaders, the shared header JSON is merged with the per-request headers and the whole
 * JSON is sent as one header value. deliverResponse passes a reply to the listener only when its
 * success flag is true. Any other reply becomes a CommonServerError sent to the error listener.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyJsonRequest extends JsonObjectRequest {


    private final HashMap<String, String> headers;
    private String url;
    private JSONObject body;

    public VolleyJsonRequest(int method, String url, JSONObject body, HashMap<String, String> headers, RetryPolicy retryPolicy, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.headers = headers;
        this.url = url;
        this.body = body;
        // Without a given policy, the request gets a 10000 ms timeout with no retries.
        if (retryPolicy == null) {
            retryPolicy = new DefaultRetryPolicy(10000, 0, 0.0F);
        }
        setRetryPolicy(retryPolicy);

    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String.format(StringDecryptor.decrypt(""), url, headers, error.toString());
        StringDecryptor.decrypt("");
    }

    @Override
    public Map<String, String> getHeaders() {


        JSONObject jsonHeaders;
        jsonHeaders = CommonParams.getHeaderJson(Utils.getApp());
        // If no common headers can be built, the error is reported, the request is cancelled and
        // an empty header map is returned.
        if (jsonHeaders == null) {
            deliverError(new VolleyError(StringDecryptor.decrypt("")));
            cancel();
            return new HashMap<>();
        }

        // Per-request headers are written over the common ones, so a shared key takes the
        // request's value; a key that fails to store is skipped.
        if (headers != null) {
            for (String key : headers.keySet()) {
                try {
                    jsonHeaders.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        String headersJSON = jsonHeaders.toString();

        StringDecryptor.decrypt("");
        String headerInfoCore = StringDecryptor.decrypt("") + headersJSON;

        // The result holds a single entry whose value is the merged header JSON text.
        map.put(StringDecryptor.decrypt(""), headersJSON);

        return map;
    }

    @Override
    protected void deliverResponse(JSONObject response) {

        StringDecryptor.decrypt("");
        String msg_1 = StringDecryptor.decrypt("") + url;
        if (body != null) {
            StringDecryptor.decrypt("");
            String msg_2 = StringDecryptor.decrypt("") + body.toString();
        }

        StringDecryptor.decrypt("");
        String msg_3 = StringDecryptor.decrypt("") + response.toString();


        // optBoolean gives false when the flag is missing or not a boolean, so such replies take
        // the error path.
        boolean success = response.optBoolean(StringDecryptor.decrypt(""));
        if (success) {
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringDecryptor.decrypt(""));
            int errorCode = response.optInt(StringDecryptor.decrypt(""));
            String errorMsg = response.optString(StringDecryptor.decrypt(""));

            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(code);
            // An absent or zero errorCode falls back to code; for example, code 401 with no
            // errorCode yields errorCode 401.
            error.setErrorCode(errorCode != 0 ? errorCode : code);
            error.setToastMsg(errorMsg);
            deliverError(error);
        }
    }
}
