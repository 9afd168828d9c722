/*
 * Turns any VolleyError into a string code and message pair, using the server's own error code and
 * text when the error is a CommonServerError.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 把 VolleyError 转成 (错误码, 错误信息)
 */
public class VolleyErrorHelper {

    public static Pair<String, String> getErrorInfo(VolleyError error) {
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            return new Pair<>(String.valueOf(serverError.getErrorCode()), serverError.getToastMsg());
        }
        NetworkResponse response = error.networkResponse;
        // With no HTTP response, as on a timeout or lost connection, the code is -1; an error
        // without a message falls back to its class simple name.
        String code = response != null ? String.valueOf(response.statusCode) : "-1";
        String msg = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new Pair<>(code, msg);
    }
}
