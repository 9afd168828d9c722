/*
 * Checks when StandardChecker.showIfNeeded shows its checklist dialog: only when the app is
 * debuggable, only once twenty seconds have passed since the first call, and only once. Idling
 * Robolectric's main looper with idleFor moves the clock forward. setUp clears the static
 * singleton so each test starts its timer anew.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StandardCheckerTest {
    private Activity activity;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(StandardChecker.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void inDebugModeTheChecklistShowsOnceTwentySecondsAfterStart() {
        // Sets the debuggable flag on the shared application info in place; the other test clears
        // it the same way.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StandardChecker.showIfNeeded(activity);
        // The first call starts the clock, and nothing shows yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Twenty-one seconds puts the clock past the twenty-second mark, so the next call shows
        // the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        StandardChecker.showIfNeeded(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The checklist message begins with its first item number.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1"));

        ShadowAlertDialog.reset();
        // A new checker after the reset still shows nothing, so the once-only record outlives the
        // singleton.
        ReflectionHelpers.setStaticField(StandardChecker.class, "instance", null);
        StandardChecker.showIfNeeded(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        StandardChecker.showIfNeeded(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void outsideDebugModeNothingShows() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        StandardChecker.showIfNeeded(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        StandardChecker.showIfNeeded(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
