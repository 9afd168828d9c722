/*
 * Drives PermissionManager's once-a-day rule for asking a permission. A time stored in shared
 * preferences marks the last request, and the tests set it 1, 23 or 25 hours back. freshManager
 * gives each test a new singleton so no state carries over. SDK_INT is forced to 28 in setUp and
 * restored in tearDown.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    // the preferences name and key are hidden strings and read as ""
    private SharePrefenceUtils prefs;
    private int sdkInt;

    @Before
    public void setUp() {
        // Saved so tearDown can put back the real value, since the field is static and would leak
        // into later tests.
        sdkInt = Build.VERSION.SDK_INT;
        // the activation permission is asked for on Android 6 to 9 only
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        prefs = new SharePrefenceUtils(RuntimeEnvironment.getApplication(), "");
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
    }

    private static PermissionManager freshManager() {
        // Clearing the static field makes getInstance build a new manager.
        ReflectionHelpers.setStaticField(PermissionManager.class, "instance", null);
        return PermissionManager.getInstance();
    }

    @Test
    public void withinADayOfTheLastRequestActivationGoesOnWithoutAsking() throws Exception {
        long asked = System.currentTimeMillis() - 23 * HOUR;
        prefs.putLong("", asked);
        try (BackendStandIn server = BackendStandIn.start("{}")) {
            // Twenty-three hours is inside the day, so checkAndRequest skips asking and activation
            // goes on to a single backend request, which the test waits for.
            freshManager().checkAndRequest(RuntimeEnvironment.getApplication());
            BackendStandIn.idleMainUntil(() -> !server.requests().isEmpty());
            assertEquals(1, server.requests().size());
        }
        // Nothing was asked, so the stored time is left as it was.
        assertEquals(asked, prefs.getLong(""));
    }

    @Test
    public void aDayAfterTheLastRequestThePermissionIsAskedForAgain() {
        prefs.putLong("", System.currentTimeMillis() - 25 * HOUR);
        long before = System.currentTimeMillis();
        freshManager().checkAndRequest(RuntimeEnvironment.getApplication());
        // Twenty-five hours is past the day limit, so the permission is asked again and a new
        // time, no earlier than before, is stored.
        assertTrue(prefs.getLong("") >= before);
    }

    @Test
    public void aRequestWithinADayOfTheLastOneSendsTheUserToTheAppSettingsInstead() {
        prefs.putLong("", System.currentTimeMillis() - HOUR);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        freshManager().requestPermission(activity, "to count steps", () -> answers.add("granted"), () -> answers.add("denied"));

        // One hour since the last request: the deny callback runs, the grant callback never does,
        // and the started intent's data carries the package name as its scheme-specific part.
        assertEquals(List.of("denied"), answers);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
