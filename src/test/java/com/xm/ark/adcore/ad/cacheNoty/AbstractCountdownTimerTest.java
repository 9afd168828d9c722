/*
 * Runs AbstractCountdownTimer subclasses on the paused main looper and advances fake time with
 * idleFor. Recorder uses a 1000 ms total and a 250 ms interval, and records the elapsed time
 * passed to each tick and to finish. Elapsed time counts only running time: pause freezes it, and
 * start continues from the frozen value.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AbstractCountdownTimerTest {

    static class Recorder extends AbstractCountdownTimer {
        final List<Long> ticks = new ArrayList<>();
        final List<Long> finishes = new ArrayList<>();

        Recorder() {
            super(1000, 250);
        }

        @Override public void onTick(long elapsedTime) { ticks.add(elapsedTime); }

        @Override public void onFinish(long totalElapsedTime) { finishes.add(totalElapsedTime); }
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ticksEachIntervalThenFinishesWhenTheTimeIsUp() {
        Recorder timer = new Recorder();
        timer.start();
        advance(999);
        // Ticks fire at 0, 250, 500 and 750 ms. The 1000 ms mark is not reached after 999 ms, so
        // finish comes one millisecond later.
        assertEquals(Arrays.asList(0L, 250L, 500L, 750L), timer.ticks);
        assertTrue(timer.finishes.isEmpty());
        advance(1);
        assertEquals(Arrays.asList(1000L), timer.finishes);
    }

    @Test
    public void pauseKeepsTheElapsedTimeAndStartResumesFromIt() {
        Recorder timer = new Recorder();
        timer.start();
        advance(500);
        timer.pause();
        advance(5000);
        assertTrue(timer.finishes.isEmpty());
        // The timer ran 500 ms, then sat paused for 5000 ms. Finish still needs 500 more running
        // milliseconds, so the paused time did not count.
        timer.start();
        advance(499);
        assertTrue(timer.finishes.isEmpty());
        advance(1);
        assertEquals(Arrays.asList(1000L), timer.finishes);
    }

    @Test
    public void pauseCountsOnlyTimeSpentRunning() {
        Recorder timer = new Recorder();
        // Time passing before start counts for nothing. pause still reports a tick, with 0
        // elapsed.
        advance(5000);
        timer.pause();
        assertEquals(Long.valueOf(0), timer.ticks.get(0));

        timer.start();
        advance(300);
        timer.pause();
        advance(5000);
        // A second pause after 5000 idle milliseconds reports 300 again, because time stopped
        // counting at the first pause.
        timer.pause();
        assertEquals(Long.valueOf(300), timer.ticks.get(timer.ticks.size() - 1));
        assertTrue(timer.finishes.isEmpty());
    }
}
