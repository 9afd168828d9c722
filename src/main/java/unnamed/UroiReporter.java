/*
 * Sends an ad event to the statistics client under a fixed event name, using the event's own
 * toJson.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * 上报 UROI 广告事件：交给统计上传
 */
public class UroiReporter {
    static final String EVENT_UROI_AD = "uroi_ad";

    public static void report(AdEvent event) {
        StatisticsClient.getInstance(Utils.getApp()).uploadEvent(EVENT_UROI_AD, event.toJson());
    }
}
