package com.xm.ark.debug.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xm.ark.adcore.core.AdCoreSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DebugCheckerTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", false);
    }

    @Test
    public void onceTheSdkIsUpTheChecksReportTheirResults() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", true);
        DebugChecker checker = DebugChecker.create();
        checker.runCheck(context);

        // reflection probe (its class name is a hidden string: not found), support module, one line per ad source
        assertEquals(2 + CheckAdType.values().length, checker.getSuccesses().size());
        CheckResult versions = checker.getErrors().get(checker.getErrors().size() - 1);
        assertEquals(-1, versions.code);
        assertTrue(versions.value, versions.value.contains(CheckAdType.TOUTIAO.getName()));
        // no ad source SDK reports a version here, so the blocking version check finds nothing to stop
        assertFalse(checker.check(context));
    }

    @Test
    public void beforeTheSdkStartsNothingIsChecked() {
        // the app's start has started the ad SDK: go back to before that
        ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", false);
        DebugChecker checker = DebugChecker.create();
        checker.runCheck(RuntimeEnvironment.getApplication());
        assertTrue(checker.getSuccesses().isEmpty());
        assertTrue(checker.getErrors().isEmpty());
    }
}
