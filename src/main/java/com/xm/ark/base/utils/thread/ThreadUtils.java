package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread or on the one shared worker thread.
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService globalWorker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "global-work");
        thread.setDaemon(true);
        return thread;
    });

    public static void runInUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        globalWorker.execute(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        globalWorker.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
