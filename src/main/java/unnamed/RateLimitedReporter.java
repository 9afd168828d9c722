/*
 * Event reporter that caps how many matching events may take effect within a sliding time window.
 * reportEvent marks a product/scene key as pending for one specific event id, and
 * reportEventWithCode turns a pending key into a timestamp. reportEventFlagged counts the
 * timestamps still inside the window plus the pending keys, and returns 6 once that total reaches
 * maxCount, otherwise 0. Everything is a no-op until configure sets both limits above zero.
 */
package unnamed;

import android.os.SystemClock;

import com.fenberen.ringshow.accessibilitysuper.util.Logger;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimitedReporter implements EventReporter {

    // 滑动窗口参数
    private int windowSeconds = 0;
    /**
     * Limit on the combined number of in-window timestamps and pending keys.
     */
    private int maxCount = 0;

    // 待定事件
    private Set pendingKeys = new HashSet();
    // 已生效事件的时间戳
    private LinkedList<Long> timestamps = new LinkedList();
    // 是否启用
    private boolean enabled = false;


    // 移除窗口之外的时间戳
    private void evictExpired() {
        Long first = timestamps.peekFirst();
        // Timestamps are appended in increasing elapsedRealtime order, so removal stops at the
        // first one still inside the window. For example, with windowSeconds 60, any entry 60000
        // ms old or older is dropped. elapsedRealtime keeps counting through sleep and ignores
        // wall-clock changes.
        while (first != null && SystemClock.elapsedRealtime() - first.longValue() >= windowSeconds * 1000) {

            timestamps.poll();
            first = timestamps.peekFirst();
        }
    }

    private String buildKey(String prdId, String sceneId) {
        return prdId + StringDecryptor.decrypt("") + sceneId;
    }

    @Override
    public void reportEvent(String prdId, String sceneId, String eventId) {
        if (!enabled) return;
        if (!StringDecryptor.decrypt("").equals(eventId)) return;
        pendingKeys.add(buildKey(prdId, sceneId));
    }

    @Override
    public void reportEventWithCode(String prdId, String sceneId, String eventId, int status, String reason) {
        if (!enabled) return;
        if (!StringDecryptor.decrypt("").equals(eventId)) return;
        String key = buildKey(prdId, sceneId);
        // Only a key that was pending produces a timestamp, so a completion without an earlier
        // reportEvent is not counted. Removing the key means a second completion adds nothing.
        if (pendingKeys.remove(key)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    public void configure(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        // Zero or a negative value for either limit disables the reporter, making all three report
        // methods return early.
        this.enabled = windowSeconds > 0 && maxCount > 0;
        Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + windowSeconds + StringDecryptor.decrypt("") + maxCount + StringDecryptor.decrypt("") + StringDecryptor.decrypt(enabled ? "" : "") + StringDecryptor.decrypt(""));
    }

    @Override
    public int reportEventFlagged(String prdId, String sceneId, String eventId, boolean hasAdInfo, boolean isOther) {
        if (!enabled) return 0;
        if (!StringDecryptor.decrypt("").equals(sceneId)) return 0;
        if (hasAdInfo) return 0;
        evictExpired();
        // Pending keys count against the limit as well, so in-flight events reserve capacity. For
        // example, with maxCount 3, two timestamps in the window and one pending key give 3, so 6
        // is returned.
        int effectiveCount = timestamps.size() + pendingKeys.size();
        StringBuffer errMsg = new StringBuffer(StringDecryptor.decrypt("")).append(prdId)
                .append(StringDecryptor.decrypt("")).append(timestamps.size())
                .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""));
        errMsg.append(pendingKeys.size()).append(StringDecryptor.decrypt(""));
        // The flagged check only reads state; it adds neither a timestamp nor a pending key.
        if (effectiveCount >= maxCount) {
            errMsg.append(StringDecryptor.decrypt(""));
            Logger.log(StringDecryptor.decrypt(""), errMsg.toString());
            // 不写入 timestamps
            return 6;
        }
        Logger.log(StringDecryptor.decrypt(""), errMsg.toString());
        return 0;
    }
}
