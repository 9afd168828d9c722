/*
 * Checks LaunchGuard.INSTANCE, one object shared by every test in the JVM. It covers the guard's
 * ten-second run throttle and its ROM checks, which depend on the brand and manufacturer set
 * through ShadowBuild and on whether a path is stored in preferences. Instrumenting the package
 * makes the guard's wall clock follow the looper clock, so idleFor moves time for the guard.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// instrumented, LaunchGuard's System.currentTimeMillis() follows the looper clock
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch")
public class LaunchGuardTest {
    private static final LaunchGuard GUARD = LaunchGuard.INSTANCE;

    @Test
    public void shouldRunOnceInTenSeconds() {
        // the clock restarts with each test while the guard's last check stays: start well past it
        idleFor(Duration.ofHours(1));
        assertTrue(GUARD.shouldRun());
        // A second call at the same clock time falls inside the window and is refused.
        assertFalse(GUARD.shouldRun());
        // Eleven seconds passes the ten-second window. A check at time T is refused again at T and
        // allowed at T plus 11 s.
        idleFor(Duration.ofSeconds(11));
        assertTrue(GUARD.shouldRun());
    }

    @Test
    public void listedRomsAreHeldBackOnceAPathIsStoredOthersAlwaysPass() throws Exception {
        // With no path stored, the listed brand set next still passes both ROM checks.
        assertFalse(GUARD.isStored());
        ShadowBuild.setBrand("vivo");
        assertTrue(GUARD.isRomAllowed());
        assertTrue(GUARD.isRomSupported());

        // the stored path sits under a hidden key, which reads "" here
        PrefsUtils.putString("", File.createTempFile("stored", ".dat").getPath());
        assertTrue(GUARD.isStored());
        assertFalse(GUARD.isRomAllowed());
        assertFalse(GUARD.isRomSupported());
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("HUAWEI");
        // Once a path is stored, a listed manufacturer is held back even when the brand itself is
        // not listed, so both fields are consulted.
        assertFalse(GUARD.isRomAllowed());
        ShadowBuild.setManufacturer("samsung");
        assertTrue(GUARD.isRomAllowed());
        assertTrue(GUARD.isRomSupported());
        // checkRomInfo differs from the other checks: it is false for this unlisted device and
        // true for the next two brands, one in mixed case and one in lower case.
        assertFalse(GUARD.checkRomInfo());

        ShadowBuild.setBrand("Redmi");
        assertTrue(GUARD.checkRomInfo());
        ShadowBuild.setBrand("xiaomi");
        assertTrue(GUARD.checkRomInfo());
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
