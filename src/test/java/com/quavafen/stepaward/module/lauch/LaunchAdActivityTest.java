/*
 * Checks that LaunchAdActivity, started with HotStartManager's hot-start extra, finishes without
 * starting any other activity. The wait loop mixes looper time and real time. Each round idles 100
 * ms on the main looper and sleeps 20 ms of wall time, for at most 100 rounds. That comes to about
 * ten seconds of looper time and two real seconds before the final assertion.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    @Test
    public void aSplashCoveringAHotStartOnlyFinishes() throws Exception {
        Intent hot = new Intent(RuntimeEnvironment.getApplication(), LaunchAdActivity.class)
                .putExtra(HotStartManager.EXTRA_HOT_START, true);
        LaunchAdActivity back = Robolectric.buildActivity(LaunchAdActivity.class, hot).setup().get();
        // the splash waits for the launch check (here refused: no server), then for its own time
        for (int i = 0; i < 100 && !back.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling the looper does not move other threads forward. The short real sleep gives
            // the launch check's refused request time to fail and post back.
            Thread.sleep(20);
        }
        assertTrue(back.isFinishing());
        // A null here means the splash started nothing, not even MainActivity, before finishing.
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
