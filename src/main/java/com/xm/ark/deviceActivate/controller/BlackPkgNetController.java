/*
 * Posts the device id to the black-packages path and stores the returned names comma-joined under
 * KEY_BLACK_PACKAGES through PrefsUtils; optional listeners receive the list or a VolleyError.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;

import java.util.List;

/**
 * Asks the backend for the packages blacklisted for this device (named by its fingerprint) and
 * keeps the list; the listeners, when given, hear the list or the failure.
 */
public class BlackPkgNetController {
    static final String PATH = "device/black-packages";
    public static final String KEY_BLACK_PACKAGES = "black_packages";

    public BlackPkgNetController(Context context) {
    }

    public void requestBlackPkg(String deviceId, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        Network.post(CommonParams.buildUrl(PATH)).addParam("deviceId", deviceId).execute(new IResponse<List<String>>() {
            @Override
            public void onSuccess(List<String> packages) {
                // A null list is not stored, so the previously saved list stays; an empty list
                // stores the empty string.
                if (packages != null) {
                    PrefsUtils.putString(KEY_BLACK_PACKAGES, String.join(",", packages));
                }
                if (listener != null) {
                    // The listener gets the list exactly as it was received, including null.
                    listener.onResponse(packages);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (errorListener != null) {
                    // The failure code and message are joined with a space to form the error
                    // message; for example, code 500 and msg timeout give "500 timeout".
                    errorListener.onErrorResponse(new com.android.volley.VolleyError(code + " " + msg));
                }
            }
        });
    }
}
