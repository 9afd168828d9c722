/*
 * Routes runnables to the main thread (immediately, posted or delayed) or to the background worker
 * that ThreadUtils2 provides.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.obraren.tool.utils.ThreadUtils2;

/**
 * 主线程与后台线程调度，线程与队列取自 ThreadUtils2
 */
public final class ThreadUtils {
    /**
     * Bound to the main looper when the class loads, so posts from any thread land on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowOnMain 已在主线程时是否立即执行，否则投递到主线程队列
     */
    public static void runInUIThread(Runnable runnable, boolean runNowOnMain) {
        if (runNowOnMain) {
            ThreadUtils2.runOrPostToMain(runnable);
        } else {
            // Always queued, so even a caller already on the main thread sees the runnable run
            // only after its own current work returns.
            MAIN.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils2.postMainDelayed(runnable, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        ThreadUtils2.executeInBackground(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        ThreadUtils2.postWorkerDelayed(runnable, delayMillis);
    }
}
