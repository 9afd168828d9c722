/*
 * Passes only the first result to the wrapped callback and drops every later one.
 */
package unnamed;

import com.xm.ark.adcore.core.ResultCallback;

/**
 * 只交付一次结果的回调
 */
public class ResultCallbackWrapper<T> implements com.xm.ark.adcore.core.ResultCallback<T> {
    private final ResultCallback<T> callback;
    /**
     * Set under the instance lock before delivery, so even a result that arrives during delivery
     * is dropped. With a null callback, the first result is still used up.
     */
    private boolean delivered;

    public ResultCallbackWrapper(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onResult(T result) {
        if (delivered) {
            return;
        }
        delivered = true;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
