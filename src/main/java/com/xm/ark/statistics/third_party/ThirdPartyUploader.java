/*
 * Copies the event data, adds the event name and sends it through SensorsDataHelper, ignoring the
 * reply.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.xm.ark.sensorsdata.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把用户属性同步给第三方统计（用户属性接口）
 */
public class ThirdPartyUploader {
    private static final ThirdPartyUploader INSTANCE = new ThirdPartyUploader();

    public static ThirdPartyUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject data) {
        try {
            // The round trip through a string gives a copy, so adding the event key does not
            // change the caller's object; an existing event key is overwritten.
            JSONObject params = new JSONObject(data.toString());
            params.put("event", eventName);
            SensorsDataHelper.getInstance().sendRequest(params, response -> {
            }, error -> {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
