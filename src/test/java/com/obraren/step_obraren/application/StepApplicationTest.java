/*
 * Robolectric tests of the Application's lifecycle callbacks, using real activities of the app.
 * One test backgrounds and restores an activity to show that the splash ad activity opens, flagged
 * as a hot start, only after an absence longer than HotStartManager.HOT_START_INTERVAL. The other
 * follows several flags through stop and restart, with and without the stored guide flags: the
 * front tracker's entry-screen flag and the hotLaunch, backToMain and inBackground flags.
 */
package com.obraren.step_obraren.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.ActivityStack;
import com.quavafen.stepaward.business.utils.AppLaunchState;
import com.quavafen.stepaward.module.lauch.HotStartManager;
import com.quavafen.stepaward.module.lauch.LaunchAdActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.dialog.PermissionAwardDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The Application's lifecycle callbacks, driven by real activities of the app. */
@RunWith(RobolectricTestRunner.class)
// instrumented, HotStartManager's System.currentTimeMillis() follows the looper clock
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch")
public class StepApplicationTest {

    @Test
    public void comingBackAfterTheHotStartIntervalOpensTheSplashAd() {
        ActivityController<PermissionAwardDialogActivity> dialog = Robolectric.buildActivity(PermissionAwardDialogActivity.class).setup();

        dialog.pause().stop();
        // Half the interval away is too short, so returning starts no activity.
        idleFor(HotStartManager.HOT_START_INTERVAL / 2);
        dialog.restart().resume();
        assertNull(shadowOf(dialog.get()).getNextStartedActivity());

        dialog.pause().stop();
        // A thousand ms past the interval is long enough, so returning launches the splash
        // activity.
        idleFor(HotStartManager.HOT_START_INTERVAL + 1000);
        dialog.restart().resume();
        // The launch is recorded against the dialog activity being resumed.
        Intent splash = shadowOf(dialog.get()).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra(HotStartManager.EXTRA_HOT_START, false));
    }

    @Test
    public void theFrontTrackerMarksEntryScreensAndHotLaunchesOfGuidedUsers() {
        // the shortcut refresh keeps its daily record under a hidden key that reads like the guide's; shortcuts are off here
        PrefsUtils.putBoolean("activation_disabled", true);
        // Only create is run: MainActivity already counts as an entry screen once created.
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(AppFrontTracker.atEntryScreen);
        ActivityController<PermissionAwardDialogActivity> dialog = Robolectric.buildActivity(PermissionAwardDialogActivity.class).setup();
        // Setting up the dialog activity clears the flag, since it is not an entry screen.
        assertFalse(AppFrontTracker.atEntryScreen);

        // Stored before the first restart so that both restarts below run with the same organic
        // flag.
        PrefsUtils.putBoolean("activation_organic_user", false);
        dialog.pause().stop();
        // Stopping the only started activity puts the app in the background.
        assertTrue(ActivityStack.inBackground);
        dialog.restart();
        assertFalse(AppLaunchState.hotLaunch); // the guide is not finished yet

        PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true); // the guide's reward is collected
        dialog.resume().pause().stop();
        dialog.restart();
        // With the guide flag now set, the restart counts as a hot launch; it also brings the app
        // out of the background without sending it back to main.
        assertTrue(AppLaunchState.hotLaunch);
        assertFalse(AppLaunchState.backToMain);
        assertFalse(ActivityStack.inBackground);

        dialog.resume().pause().stop();
        // The flag lasts for one foreground stretch only: the next stop clears hotLaunch again and
        // marks the app as in the background.
        assertFalse(AppLaunchState.hotLaunch);
        assertTrue(ActivityStack.inBackground);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs whatever falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
