/*
 * Tests the ShortCutManager singleton: the title it reports from the stored pick, refresh and the
 * day mark it writes, adding and clearing dynamic shortcuts through the system ShortcutManager,
 * and the ten-second timed refresh. RxJava's computation scheduler is replaced by one
 * TestScheduler, so the timer moves only when tick advances it. Io work runs on the trampoline
 * scheduler in the calling thread. Each check of a refresh reads the same preference key, so every
 * test first disposes any timer the singleton still holds.
 */
package com.quavafen.stepaward.module.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ShortCutManagerTest {
    /** The picked entry and the day records are all kept under this hidden key. */
    private static final String KEY = StringDecryptor.decrypt("");
    /**
     * One instance is shared by every test, so its static timer outlives a test method; setUp and
     * tearDown dispose it for that reason.
     */
    private static final ShortCutManager SHORTCUTS = ShortCutManager.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShortcutManager system = app.getSystemService(ShortcutManager.class);
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Disposed before this test installs its own clock, so a timer from an earlier test cannot
        // write during this test's checks.
        stopTimer();
        // Every computation-scheduler request, the refresh interval included, gets this single
        // clock, so simulated seconds pass only through tick.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Io work runs at once on the calling thread, so its preference writes are finished before
        // tick reads the key.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        stopTimer();
        // The schedulers are reset only after the timer is disposed, so later tests get the real
        // schedulers back.
        RxJavaPlugins.reset();
    }

    /** A timer left by another test's main screen would write the same key. */
    static void stopTimer() {
        // The field name must match the private static field in ShortCutManager; the value is null
        // until a timed refresh has been started.
        Disposable timer = ReflectionHelpers.getStaticField(ShortCutManager.class, "refreshTimer");
        if (timer != null) {
            timer.dispose();
        }
    }

    @Test
    public void currentTitleBeforeAnyPickIsTheFirstEntryThenTheLastPicked() {
        // With nothing stored the title is "0"; storing 3 under KEY turns it into "2".
        assertEquals("0", SHORTCUTS.getCurrentTitle());
        PrefsUtils.putInt(KEY, 3);
        assertEquals("2", SHORTCUTS.getCurrentTitle());
    }

    @Test
    public void refreshMarksTheDayUnlessDisabledAndItsPinRequestIsCutByTheEmptyId() {
        // Pinning is reported as supported, so a pin request that got through would appear in
        // getPinnedShortcuts; the empty list shows that refresh stops before pinning.
        shadowOf(system).setIsRequestPinShortcutSupported(true);
        SHORTCUTS.refresh(app, false);
        assertTrue(PrefsUtils.getBoolean(KEY));
        assertTrue(system.getPinnedShortcuts().isEmpty());

        // The mark is cleared first, so reading false after the second refresh proves that
        // activation_disabled kept refresh from writing it.
        PrefsUtils.putBoolean(KEY, false);
        PrefsUtils.putBoolean("activation_disabled", true);
        SHORTCUTS.refresh(app, true);
        assertFalse(PrefsUtils.getBoolean(KEY));
    }

    @Test
    public void addShortcutsIsCutByTheEmptyIdAndLeavesTheDynamicShortcuts() {
        // The existing shortcut "a" shows that addShortcuts neither replaces nor clears the
        // dynamic list.
        system.setDynamicShortcuts(List.of(shortcut("a")));
        SHORTCUTS.addShortcuts(app);
        assertEquals(1, system.getDynamicShortcuts().size());
        assertEquals("a", system.getDynamicShortcuts().get(0).getId());
    }

    @Test
    public void removeAllShortcutsRemovesEveryDynamicShortcut() {
        system.setDynamicShortcuts(List.of(shortcut("a"), shortcut("b")));
        SHORTCUTS.removeAllShortcuts(app);
        assertEquals(Collections.emptyList(), system.getDynamicShortcuts());
    }

    @Test
    public void timedRefreshEveryTenSecondsMarksTheDayUnlessDisabledOrRestrictedAndOffline() {
        SHORTCUTS.startTimedRefresh(app);
        // TestScheduler time adds up, so 9 s and then 1 s reach the first 10 s emission only on
        // the second tick.
        assertFalse(tick(9));
        assertTrue(tick(1));

        PrefsUtils.putBoolean("activation_disabled", true);
        // Ten seconds pass here, but activation_disabled stops that tick from writing the mark.
        assertFalse(tick(10));
        PrefsUtils.putBoolean("activation_disabled", false);

        // The restricted flag alone is not enough: the tick skips only while there is also no
        // active network, and restoring the saved NetworkInfo lets the next tick mark again.
        PrefsUtils.putBoolean("activation_restricted", true);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        assertFalse(tick(10));
        shadowOf(network).setActiveNetworkInfo(online);
        assertTrue(tick(10));
    }

    @Test
    public void forceRefreshStopsTheTimedRefreshWhileNoPinnedShortcutExistsUnlessDisabled() {
        // forceRefresh while disabled leaves the timer running, so the next tick still marks; once
        // enabled, with no pinned shortcut, forceRefresh stops the timer and later ticks mark
        // nothing.
        SHORTCUTS.startTimedRefresh(app);
        PrefsUtils.putBoolean("activation_disabled", true);
        SHORTCUTS.forceRefresh(app);
        PrefsUtils.putBoolean("activation_disabled", false);
        assertTrue(tick(10));

        SHORTCUTS.forceRefresh(app);
        assertFalse(tick(10));
    }

    /** Clears the day mark, lets the Rx clock run, and tells whether a refresh marked the day. */
    private boolean tick(long seconds) {
        // The mark is cleared first, so true can only come from a write during this tick.
        PrefsUtils.putBoolean(KEY, false);
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Runs any work the tick posted to the main looper, so a write done there lands before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return PrefsUtils.getBoolean(KEY);
    }

    private ShortcutInfo shortcut(String id) {
        // The short label and intent are both set because the system ShortcutManager rejects
        // dynamic shortcuts that lack them.
        return new ShortcutInfo.Builder(app, id).setShortLabel(id).setIntent(new Intent(Intent.ACTION_VIEW)).build();
    }
}
