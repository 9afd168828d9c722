/*
 * Tests NotificationScheduler's stored bookkeeping: the daily send count and its cap, the last
 * send time measured against the interval, fetching the server's notification time, and the
 * suppression checks tied to foreground state and activation. Every value is written and read
 * through PrefsUtils with KEY, so each assertion sees whatever went to that key last, and some
 * expected results depend on that. The shortcut timer is disposed before each test because its
 * ticks would overwrite that key.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.module.main.presenter.ShortCutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.disposables.Disposable;
import unnamed.ActivationPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
    /** Every key of the scheduler (count, cap, date, last time, interval) is this hidden string. */
    private static final String KEY = StringDecryptor.decrypt("");
    private static final NotificationScheduler SCHEDULER = NotificationScheduler.INSTANCE;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, the interval reported when no usable interval is stored.
     */
    private static final long DEFAULT_INTERVAL = 30 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void stopTheShortcutTimerOfOtherTests() {
        // its ticks write the same hidden key
        Disposable timer = ReflectionHelpers.getStaticField(ShortCutManager.class, "refreshTimer");
        if (timer != null) {
            timer.dispose();
        }
    }

    @Test
    public void dailyCountGrowsPerCallRestartsOnAnotherDayAndMeetsTheCap() {
        // With fresh preferences no count is stored, so the limit is not reached.
        assertFalse(SCHEDULER.isDailyLimitReached());
        SCHEDULER.updateDailyCount();
        SCHEDULER.updateDailyCount();
        assertEquals(2, PrefsUtils.getInt(KEY));
        // the cap is read from the same key as the count, so any count meets it
        assertTrue(SCHEDULER.isDailyLimitReached());

        // A string that is not today's date under the key makes the scheduler start a new day, so
        // the next update gives 1 rather than 3.
        PrefsUtils.putString(KEY, "another day");
        assertFalse(SCHEDULER.isDailyLimitReached());
        SCHEDULER.updateDailyCount();
        assertEquals(1, PrefsUtils.getInt(KEY));
    }

    @Test
    public void withinTheIntervalOnlyAfterARecentSend() {
        // Before any write, the interval falls back to the default and no last send time exists,
        // so the check is false.
        assertEquals(DEFAULT_INTERVAL, SCHEDULER.getIntervalMillis());
        assertFalse(SCHEDULER.isWithinInterval());
        SCHEDULER.saveCurrentTime();
        assertTrue(SCHEDULER.isWithinInterval());
        // A last send 1 ms after the epoch is far more than 30 minutes ago, so the check turns
        // false again.
        PrefsUtils.putLong(KEY, 1L);
        assertFalse(SCHEDULER.isWithinInterval());
    }

    @Test
    public void fetchPostsOnlyWhileNoServerTimeIsStoredAndStoresTheAnswer() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"timestamp\":600000,\"dayTimes\":5}}")) {
            // With a server time stored, the first fetch sends nothing. Clearing the app_prefs
            // preferences removes that time, so only the second fetch posts, which is why exactly
            // one request is recorded.
            PrefsUtils.putLong(KEY, 600000L);
            SCHEDULER.fetchNotificationTime();
            app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().clear().commit();
            SCHEDULER.fetchNotificationTime();
            // The wait holds until both the stored dayTimes value and the recorded request are in,
            // since the answer is handled asynchronously.
            BackendStandIn.idleMainUntil(() -> PrefsUtils.getInt(KEY) == 5 && !server.requests().isEmpty());

            assertEquals(1, server.requests().size());
            assertTrue(server.requests().get(0).startsWith("POST / "));
            assertEquals(5, PrefsUtils.getInt(KEY));
            // the day cap was written last over the interval; a long asked of an int reads as the default
            assertEquals(DEFAULT_INTERVAL, SCHEDULER.getIntervalMillis());
        }
    }

    @Test
    public void suppressedWhileActivatedOrInTheForegroundAndExtendedAlsoWithACode() throws Exception {
        // The foreground count kept by the blankj lifecycle singleton is set to 0, so only the
        // activity set up here counts as foreground, whatever earlier tests left behind.
        Object lifecycle = ReflectionHelpers.getStaticField(
                Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ReflectionHelpers.setField(lifecycle, "mForegroundCount", 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // While an activity is in the foreground, both checks suppress.
        assertTrue(SCHEDULER.isSuppressed(app));
        assertTrue(SCHEDULER.isSuppressedExtended(app));

        // Pausing and stopping leaves no activity in the foreground, so neither check suppresses.
        screen.pause().stop();
        assertFalse(SCHEDULER.isSuppressed(app));
        assertFalse(SCHEDULER.isSuppressedExtended(app));

        // A stored activation code alone suppresses only the extended check.
        PrefsUtils.putString("activation_code", "code");
        assertFalse(SCHEDULER.isSuppressed(app));
        assertTrue(SCHEDULER.isSuppressedExtended(app));

        // The activated flag suppresses the plain check even with nothing in the foreground.
        ActivationPrefs.setActivated(true);
        assertTrue(SCHEDULER.isSuppressed(app));
    }
}
