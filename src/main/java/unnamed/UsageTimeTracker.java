/*
 * Adds up how long activities of one class name stay started, fed by lifecycle callbacks that the
 * caller forwards. A start stamps elapsed realtime, a stop adds the span since that stamp, and
 * getUsageMillis returns the running total. The startedCount arguments are not used.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 统计某个页面在前台的累计时长
 */
public class UsageTimeTracker {
    private final String activityClassName;
    /**
     * -1 marks "no open span"; elapsedRealtime is never negative, so any value of 0 or more is a
     * real start time.
     */
    private long startedAt = -1;
    private long usageMillis;

    public UsageTimeTracker(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    private boolean isTracked(Activity activity) {
        return activity != null && activityClassName.equals(activity.getClass().getName());
    }

    public void onActivityCreated(Activity activity) {
        if (isTracked(activity)) {
            startedAt = -1;
        }
    }

    public void onActivityStarted(Activity activity, int startedCount) {
        // A second start without a stop keeps the first stamp, so the span is neither counted
        // twice nor cut short.
        if (isTracked(activity) && startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void onActivityStopped(Activity activity, int startedCount) {
        if (isTracked(activity) && startedAt >= 0) {
            // Example: a start at 10000 ms and a stop at 13500 ms add 3500 ms; a stop with no open
            // span adds nothing.
            usageMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public long getUsageMillis() {
        return usageMillis;
    }
}
