package com.obraren.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtils2Test {

    @Test
    public void postMainDelayedRunsOnTheMainLooperAfterTheDelayUnlessRemoved() {
        AtomicInteger runs = new AtomicInteger();
        Runnable kept = runs::incrementAndGet;
        Runnable removed = () -> runs.addAndGet(100);
        ThreadUtils2.postMainDelayed(kept, 1000);
        ThreadUtils2.postMainDelayed(removed, 1000);
        ThreadUtils2.removeMainCallbacks(removed);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
    }

    @Test
    public void runOrPostToMainRunsInlineOnMainAndPostsFromOtherThreads() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        ThreadUtils2.runOrPostToMain(() -> ranOn.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ranOn.get());

        ranOn.set(null);
        Thread other = new Thread(() -> ThreadUtils2.runOrPostToMain(() -> ranOn.set(Thread.currentThread())));
        other.start();
        other.join();
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Thread.currentThread(), ranOn.get());
    }

    @Test
    public void backgroundAndWorkerPostsRunOffTheMainThread() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        AtomicInteger onMain = new AtomicInteger();
        Runnable task = () -> {
            if (ThreadUtils2.isMainThread()) {
                onMain.incrementAndGet();
            }
            done.countDown();
        };
        ThreadUtils2.executeInBackground(task);
        ThreadUtils2.postWorkerDelayed(task, 0);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, onMain.get());
    }

    @Test
    public void runOnUiThreadHandsMainThreadCallsToTheWorkerAndRunsOthersInline() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        ThreadUtils2.runOnUiThread(() -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn.get());

        AtomicReference<Thread> inline = new AtomicReference<>();
        Thread other = new Thread(() -> ThreadUtils2.runOnUiThread(() -> inline.set(Thread.currentThread())));
        other.start();
        other.join();
        assertSame(other, inline.get());
    }
}
