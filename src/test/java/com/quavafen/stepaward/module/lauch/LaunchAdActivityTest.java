package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    @Test
    public void theSplashOpensMainAfterItsTimeUnlessItCoversAHotStart() {
        LaunchAdActivity shortcut = Robolectric.buildActivity(LaunchAdActivity.class).setup().get();
        idleFor(LaunchAdActivity.AD_MILLIS - 1);
        assertNull(shadowOf(shortcut).getNextStartedActivity());
        idleFor(1);
        assertEquals(MainActivity.class.getName(), shadowOf(shortcut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shortcut.isFinishing());

        Intent hot = new Intent(RuntimeEnvironment.getApplication(), LaunchAdActivity.class)
                .putExtra(HotStartManager.EXTRA_HOT_START, true);
        LaunchAdActivity back = Robolectric.buildActivity(LaunchAdActivity.class, hot).setup().get();
        idleFor(LaunchAdActivity.AD_MILLIS);
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
