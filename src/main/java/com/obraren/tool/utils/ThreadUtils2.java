/*
 * Runs Runnables in three places: the main looper through a lazily created Handler, a single
 * background HandlerThread with its own Handler, and a lazily built thread pool. The two Handlers
 * are created inside class-level synchronized getters. The pool uses double-checked locking on a
 * volatile field. Every public method returns at once for a null runnable. runOnUiThread and
 * runOrPostToMain use isMainThread to decide between running the task inline on the calling thread
 * and posting it to a queue.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils2 {

    /**
     * Guarded by the class lock through the synchronized getMainHandler.
     */
    private static Handler mainHandler = null;

    // 后台线程Handler
    private static Handler workerHandler = null;
    /**
     * No method here quits this thread, so once created, it and its looper stay alive for the rest
     * of the process.
     */
    private static HandlerThread workerThread = null;
    // 线程池
    private static volatile ThreadPoolExecutor executor = null;

    /**
     * Looper.myLooper() is null on threads without a looper, such as the pool threads, so those
     * threads report false.
     */
    public static boolean isMainThread() {
        boolean result = Looper.getMainLooper() == Looper.myLooper();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        for (int i = 0; i < 10; i++) {
        }
        return mainHandler;
    }

    private static synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            // The thread must be started before getLooper. getLooper blocks until the new thread
            // has prepared its looper.
            workerThread = new HandlerThread(StringDecryptor.decrypt(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return workerHandler;
    }

    private static ThreadPoolExecutor getExecutor() {
        // This first check runs without the lock so later calls avoid locking. The second check
        // inside the lock stops two threads from both building a pool, and volatile makes the
        // finished pool visible to other threads.
        if (executor == null) {
            synchronized (ThreadUtils2.class) {
                if (executor == null) {
                    // ThreadPoolExecutor adds threads beyond the core size only when the queue is
                    // full. This LinkedBlockingQueue is unbounded, so the pool runs at most 5
                    // threads and extra tasks wait in order. The 30-second keep-alive applies only
                    // to threads above the core count.
                    executor = new ThreadPoolExecutor(5, 128,
                            30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {

                                // Belongs to this single factory, so pool threads get the numeric
                                // suffixes 1, 2, 3 and so on in creation order.
                                private final AtomicInteger threadNumber = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = new Thread(r,
                                            StringDecryptor.decrypt("") + threadNumber.getAndIncrement());
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                    return thread;
                                }
                            });
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return executor;
    }

    /**
     * 在主线程调用时投递到后台线程执行，否则直接在当前线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (null == runnable) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // On the main thread the runnable is queued to the background HandlerThread. On any other
        // thread it runs inline, so the caller blocks until it returns.
        if (isMainThread()) {
            getWorkerHandler().post(runnable);
        } else {
            runnable.run();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 如果当前运行的是主线程则直接执行，否则放到主线程队列执行
     */
    public static void runOrPostToMain(Runnable runnable) {
        if (null == runnable) {
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            return;
        }
        if (isMainThread()) {
            // Running inline on the main thread means the task runs before anything already
            // waiting in the main queue.
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 将msg发送到主线程队列，并延时执行
     */
    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (null == runnable) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        // The delay is measured by the Handler against uptime. Until the runnable starts,
        // removeMainCallbacks with the same instance can cancel it.
        getMainHandler().postDelayed(runnable, delayMillis);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 将msg发送到后台线程队列中，并延时执行
     */
    public static void postWorkerDelayed(Runnable runnable, long delayTime) {
        if (null == runnable) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // This is queued on the background HandlerThread's Handler. removeMainCallbacks only
        // clears the main Handler, so it cannot cancel these posts.
        getWorkerHandler().postDelayed(runnable, delayTime);
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }

    /**
     * 移除主线程中runnable
     */
    public static void removeMainCallbacks(Runnable runnable) {
        if (null == runnable) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Removes every pending post of this exact Runnable instance from the main queue. A run
        // that has already started is not affected.
        getMainHandler().removeCallbacks(runnable);
        if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 在线程池中执行runnable
     */
    public static void executeInBackground(Runnable runnable) {
        if (null == runnable) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Tasks run on pool threads in queue order as threads become free. There is no way to
        // cancel a task once it has been handed to execute.
        getExecutor().execute(runnable);
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }
}
