/*
 * Checks how ThreadUtils2 routes work between the main looper, a background executor and a worker.
 * Robolectric keeps the main looper paused, so main posts run only when the test idles it or
 * advances its clock. Work that runs off the main thread is awaited with latches.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtils2Test {

    /**
     * Starts the body on a new thread and joins it, so the body has finished before the caller
     * asserts.
     */
    private static Thread runIn(Runnable body) throws InterruptedException {
        Thread thread = new Thread(body);
        thread.start();
        thread.join();
        return thread;
    }

    @Test
    public void postMainDelayedRunsOnMainAfterTheDelayUnlessRemoved() {
        StringBuilder runs = new StringBuilder();
        Runnable removed = () -> runs.append("removed");
        ThreadUtils2.postMainDelayed(() -> runs.append("kept"), 1000);
        ThreadUtils2.postMainDelayed(removed, 1000);
        ThreadUtils2.removeMainCallbacks(removed);

        // After 999 ms both 1000 ms tasks are still pending. One more millisecond runs only the
        // kept task, because removeMainCallbacks dropped the other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("", runs.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("kept", runs.toString());
    }

    @Test
    public void runOrPostToMainRunsInlineOnMainAndPostsFromOtherThreads() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The test thread is the main looper's thread here, so the task runs inline before the
        // call returns.
        ThreadUtils2.runOrPostToMain(() -> ranOn.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ranOn.get());

        ranOn.set(null);
        runIn(() -> ThreadUtils2.runOrPostToMain(() -> ranOn.set(Thread.currentThread())));
        // From another thread the task is only posted, so nothing runs until the main looper is
        // idled.
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Thread.currentThread(), ranOn.get());
    }

    @Test
    public void backgroundAndWorkerPostsRunOffTheMainThread() throws Exception {
        CountDownLatch offMain = new CountDownLatch(2);
        Runnable task = () -> {
            if (!ThreadUtils2.isMainThread()) offMain.countDown();
        };
        ThreadUtils2.executeInBackground(task);
        ThreadUtils2.postWorkerDelayed(task, 0);
        assertTrue(offMain.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void runOnUiThreadHandsMainThreadCallsToTheWorkerAndRunsOthersInline() throws Exception {
        CountDownLatch offMain = new CountDownLatch(1);
        // Called from the main thread, the task is handed off and runs elsewhere, so the latch is
        // needed to wait for it.
        ThreadUtils2.runOnUiThread(() -> {
            if (!ThreadUtils2.isMainThread()) offMain.countDown();
        });
        assertTrue(offMain.await(5, TimeUnit.SECONDS));

        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // From a non-main thread it runs inline on that same thread.
        Thread other = runIn(() -> ThreadUtils2.runOnUiThread(() -> ranOn.set(Thread.currentThread())));
        assertSame(other, ranOn.get());
    }
}
