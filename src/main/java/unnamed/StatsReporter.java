/*
 * Both public methods send the same three properties through one private track method under
 * different event names.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how the device fingerprint was obtained to the analytics SDK: whether a result came,
 * from which step of the SDK (1 init, 0 its callback, -1 the cache or a wait) and how long it took.
 */
public class StatsReporter {

    public static void reportResult(boolean success, int source, long costMillis) {
        track("device_fingerprint_result", success, source, costMillis);
    }

    /**
     * The parameter order differs from reportResult: the cost comes before the source, and track
     * puts them back in order.
     */
    public static void reportStart(boolean success, long costMillis, int source) {
        track("device_fingerprint_start", success, source, costMillis);
    }

    private static void track(String event, boolean success, int source, long costMillis) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("success", success);
            properties.put("source", source);
            properties.put("cost_ms", costMillis);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
