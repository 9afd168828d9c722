/*
 * Robolectric tests of the main-thread block monitor that BlockCanaryContentProvider installs.
 * They imitate Looper.loop by calling the main looper's logging Printer around each job, and they
 * move the looper clock with SystemClock.sleep to push a job past the monitor's threshold. They
 * then poll the application's started activities for the CrashActivity report. The debug test
 * expects no report for a 100 ms job, one report per slow job carrying only that job's stacks, and
 * a CrashActivity that shows that text under the block title; the release test expects nothing.
 */
package com.obraren.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;
import android.widget.TextView;

import com.belretro.distin.R;
import com.obraren.crash.CrashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The block monitor, installed by its content provider as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
// instrumented, the monitor's System.currentTimeMillis() follows the looper clock that SystemClock.sleep advances
@Config(instrumentedPackages = "com.obraren.block")
public class BlockCanaryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void uninstall() {
        // Removing the Printer unhooks the monitor, so the next test starts with none attached to
        // the main looper.
        Looper.getMainLooper().setMessageLogging(null);
    }

    @Test
    public void aMessagePastTheThresholdOpensTheReportWithItsOwnStacks() {
        // Marking the app debuggable before the provider's create makes it install the monitor;
        // the release test skips this and gets none.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.buildContentProvider(BlockCanaryContentProvider.class).create();

        runOnMain(() -> busy(100));
        // A 100 ms job stays under the threshold, so no report appears within a second.
        assertNull(waitForReport(1000));

        // A named method is used instead of a lambda so that its name shows up in the sampled
        // stack text.
        runOnMain(this::firstSlowJob);
        Intent first = waitForReport(5000);
        assertEquals(CrashActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("isBlock", false));
        assertTrue(first.getStringExtra("crashInfo").contains("firstSlowJob"));

        // Advancing the clock before the second job puts a gap between the two dispatches; the
        // asserts below show the second report holds only its own job's stacks.
        SystemClock.sleep(50);
        runOnMain(this::secondSlowJob);
        String second = waitForReport(5000).getStringExtra("crashInfo");
        assertTrue(second.contains("secondSlowJob"));
        assertFalse(second.contains("firstSlowJob"));

        // The first report's intent is replayed into a real CrashActivity to check that the screen
        // shows that text under the block title.
        CrashActivity report = Robolectric.buildActivity(CrashActivity.class, first).setup().get();
        assertEquals(first.getStringExtra("crashInfo"), ((TextView) report.findViewById(R.id.tv_crash_info)).getText().toString());
        assertEquals(app.getString(R.string.crash_title_block), ((TextView) report.findViewById(R.id.tv_crash_title)).getText().toString());
    }

    @Test
    public void aReleaseBuildInstallsNoMonitor() {
        // Without the debuggable flag the provider installs no monitor, so even a 3300 ms job
        // produces no report.
        Robolectric.buildContentProvider(BlockCanaryContentProvider.class).create();
        runOnMain(this::firstSlowJob);
        assertNull(waitForReport(1000));
    }

    private void firstSlowJob() {
        // 3300 ms on the looper clock, far beyond the 100 ms job that stays unreported.
        busy(3300);
    }

    private void secondSlowJob() {
        busy(3300);
    }

    /** Moves the looper clock on, then stays on the main thread long enough for the sampler to look at it. */
    private static void busy(long ms) {
        SystemClock.sleep(ms);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a job on the main thread as Looper.loop does on a phone: between the two lines it hands its Printer
     * (Robolectric's looper dispatches without them). */
    private static void runOnMain(Runnable job) {
        try {
            // mLogging is the private Looper field that setMessageLogging fills; reading it by
            // reflection gets the Printer the monitor installed, or null when there is none.
            Field logging = Looper.class.getDeclaredField("mLogging");
            logging.setAccessible(true);
            Printer printer = (Printer) logging.get(Looper.getMainLooper());
            if (printer != null) {
                // These prefixes match the lines Looper.loop prints, so the monitor sees both the
                // start and the end of a dispatch.
                printer.println(">>>>> Dispatching to " + job);
            }
            job.run();
            if (printer != null) {
                printer.println("<<<<< Finished to " + job);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent waitForReport(long timeoutMs) {
        // Polls in 20 ms real-time steps because the report appears only after the monitor has
        // worked on its own schedule; null means none arrived within timeoutMs.
        for (long waited = 0; waited < timeoutMs; waited += 20) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}
