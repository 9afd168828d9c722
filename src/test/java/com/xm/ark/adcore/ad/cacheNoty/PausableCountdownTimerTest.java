/*
 * Drives PausableCountdownTimer on the main looper with a 1000 ms round and a 250 ms interval. At
 * the end of each round the timer calls onRemainingTicks with the rounds left and starts again
 * until none remain. With no limit it reports Integer.MAX_VALUE every round and never stops by
 * itself. stop keeps the elapsed time, so the next start finishes the current round.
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
public class PausableCountdownTimerTest {

    static class Recorder extends PausableCountdownTimer {
        final List<Long> ticks = new ArrayList<>();
        final List<Integer> rounds = new ArrayList<>();

        Recorder(int maxRounds) {
            super(1000, 250, maxRounds);
        }

        Recorder() {
            super(1000, 250);
        }

        @Override public void onTick(long elapsedTime) { ticks.add(elapsedTime); }

        @Override protected void onRemainingTicks(int remainingTicks) { rounds.add(remainingTicks); }
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void restartsForEachRoundReportingWhatIsLeftThenStops() {
        Recorder timer = new Recorder(2);
        timer.start();
        advance(1000);
        // With maxRounds 2, the first round ends reporting 1 round left.
        assertEquals(Arrays.asList(1), timer.rounds);
        advance(1000);
        advance(5000);
        // The second round reports 0, and 5000 further milliseconds add nothing, so the timer
        // stopped after its last round.
        assertEquals(Arrays.asList(1, 0), timer.rounds);
    }

    @Test
    public void withoutALimitItRestartsForever() {
        Recorder timer = new Recorder();
        timer.start();
        advance(3000);
        // 3000 ms gives three rounds, each reporting Integer.MAX_VALUE.
        assertEquals(Arrays.asList(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE), timer.rounds);
        timer.stop();
    }

    @Test
    public void startWhileRunningIsIgnoredAndStopThenStartResumes() {
        Recorder timer = new Recorder(1);
        timer.start();
        // The second start while running is ignored, so only one 0 ms tick appears.
        timer.start();
        advance(0);
        assertEquals(Arrays.asList(0L), timer.ticks);

        advance(600);
        // 600 ms has elapsed at stop, and the 5000 stopped milliseconds are not counted. The round
        // therefore ends 400 ms after the restart and reports 0 left, since maxRounds is 1.
        timer.stop();
        advance(5000);
        timer.start();
        advance(399);
        assertEquals(Arrays.asList(), timer.rounds);
        advance(1);
        assertEquals(Arrays.asList(0), timer.rounds);
    }
}
