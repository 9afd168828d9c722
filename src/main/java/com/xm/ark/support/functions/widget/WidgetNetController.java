/*
 * Sends one GET request with an empty JSON body to a URL built by BaseNetController.getUrl,
 * passing the result to the caller's success or error listener.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {

    private final String simpleName = getClass().getSimpleName();

    WidgetNetController(Context context) {
        super(context);
    }

    void request(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecryptor.decrypt(""));

        try {

            // The request is configured fully through the base class's builder and sent at once by
            // request().
            requestBuilder()
                    .Url(url)
                    .Json(new JSONObject())
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // Any exception here is only printed, so neither listener is called in that case.
            e.printStackTrace();
        }
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }
}
