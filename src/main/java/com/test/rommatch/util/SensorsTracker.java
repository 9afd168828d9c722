/*
 * Sends one analytics event per finished guide step, carrying the permission type and whether it
 * was granted.
 */
package com.test.rommatch.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcome of one permission guide step to the analytics SDK.
 */
public class SensorsTracker {

    public static void trackCode(int type, boolean granted) {
        // A JSONException while building the properties is only printed, so a failed report never
        // reaches the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("permission_type", type);
            properties.put("permission_granted", granted);
            SensorsDataAPI.sharedInstance().track("permission_guide_result", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
