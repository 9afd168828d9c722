/*
 * Sends an event with its single value under the key "value" to the analytics tracker.
 */
package unnamed;

import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * 点击等统计：事件名与一个值，交给埋点
 */
public class StatisticsHelper {
    static final String KEY_VALUE = "value";

    public static void track(String event, String value) {
        AnalyticsTracker.trackEvent(event, KEY_VALUE, value);
    }
}
