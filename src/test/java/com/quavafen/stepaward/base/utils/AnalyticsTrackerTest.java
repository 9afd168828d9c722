/*
 * Checks that AnalyticsTracker.trackEvent turns its trailing arguments into key-value properties
 * of a Sensors Analytics event, giving a lone final key an empty string value.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.*;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void trackEventSendsPairsAsPropertiesPaddingAnOddKey() throws Exception {
        SensorsDataAPI.startWithConfigOptions(RuntimeEnvironment.getApplication(), new SAConfigOptions(""));
        Map<String, JSONObject> tracked = new ConcurrentHashMap<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The callback captures each event's name and properties. The latch lets the test wait,
        // since tracking may happen on another thread.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            tracked.put(name, properties);
            latch.countDown();
            return false;
        });

        // k1 pairs with v1, and k2 has no partner, so it is sent with the empty string.
        AnalyticsTracker.trackEvent("step_event", "k1", "v1", "k2");

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        JSONObject properties = tracked.get("step_event");
        assertEquals("v1", properties.getString("k1"));
        assertEquals("", properties.getString("k2"));
    }
}
