/*
 * Checks that MainActivity's startup work uses one BackendStandIn answer for two things. It stores
 * the notification time and hands the float-window group to FloatWindowABManager's callbacks, and
 * it also starts ShortCutManager's refresh timer. setUp clears the manager's static instance, so
 * getInstance creates a fresh manager that holds only this test's callback. tearDown disposes the
 * static refreshTimer so it does not keep running after the test.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.module.main.presenter.ShortCutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/** MainActivity.onStartupAction joins the retention jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainStartupTest {

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(FloatWindowABManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        timer().dispose();
    }

    private static Disposable timer() {
        // Reads the private static refreshTimer through reflection, so the test can both check and
        // dispose the same Disposable the manager holds.
        return ReflectionHelpers.getStaticField(ShortCutManager.class, "refreshTimer");
    }

    @Test
    public void startupFetchesTheNotificationTimeAndFloatWindowGroupAndStartsTheShortcutRefresh() throws Exception {
        // one answer serves both beans: the notification time and the float-window group
        try (BackendStandIn ignored = BackendStandIn.start("{\"\":true,\"data\":{\"timestamp\":600000,\"dayTimes\":7,\"group\":\"B\"}}")) {
            List<FloatWindowABBean> groups = new CopyOnWriteArrayList<>();
            // The callback is added before the activity is built, so the group answer cannot
            // arrive before anyone listens.
            FloatWindowABManager.getInstance().addCallback(groups::add);
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waits for both results: a group bean delivered, and the int stored under the
            // decrypted key equal to the answer's dayTimes of 7.
            BackendStandIn.idleMainUntil(() -> !groups.isEmpty() && PrefsUtils.getInt(StringDecryptor.decrypt("")) == 7);

            assertEquals("B", groups.get(0).getGroup());
            assertEquals(7, PrefsUtils.getInt(StringDecryptor.decrypt("")));
            // A timer that is not disposed shows the shortcut refresh was started and is still
            // scheduled.
            assertFalse(timer().isDisposed());
        }
    }
}
