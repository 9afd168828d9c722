/*
 * Races a result against a main-thread timer. The ResultCallbackWrapper lets only the first of the
 * two through.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 等待一个结果：先到的结果交付；超过 timeout 秒仍未到时交付默认值并执行超时任务
 */
public class TimeoutResult<T> {
    private final ResultCallbackWrapper<T> callback;
    private final T fallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;
    private Runnable timeoutTask;

    public TimeoutResult(ResultCallbackWrapper<T> callback, int timeoutSeconds, T fallback) {
        this.callback = callback;
        this.fallback = fallback;
        this.timeout = () -> {
            if (timeoutTask != null) {
                timeoutTask.run();
            }
            callback.onResult(this.fallback);
        };
        // The timer starts at construction: 5 seconds posts the timeout 5000 ms later. A task set
        // after the timer fires is never run.
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
    }

    public void onResult(T result) {
        // If the timer already fired, removing it does nothing, and the wrapper drops this result.
        handler.removeCallbacks(timeout);
        callback.onResult(result);
    }

    public void setTimeoutTask(Runnable task) {
        this.timeoutTask = task;
    }
}
