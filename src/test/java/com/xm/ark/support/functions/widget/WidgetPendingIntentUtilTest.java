/*
 * Checks the PendingIntents that WidgetPendingIntentUtil builds for widget taps. Each one starts
 * an activity in a new task: one targets a named class in the app's package, and the other targets
 * whatever activity the package manager lists as the app's launcher.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class WidgetPendingIntentUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void componentIntentOpensTheNamedActivityInANewTask() {
        PendingIntent pending = WidgetPendingIntentUtil.createComponentPendingIntent(context, "other", "com.app.Main");
        ShadowPendingIntent shadow = shadowOf(pending);
        Intent intent = shadow.getSavedIntent();

        assertTrue(shadow.isActivityIntent());
        // The class name is resolved against the app's own package, as the ComponentName(Context,
        // String) constructor does.
        assertEquals(new ComponentName(context, "com.app.Main"), intent.getComponent());
        // Masking keeps only the new-task bit, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the type "other" the request code is 3.
        assertEquals(3, shadow.getRequestCode());
    }

    @Test
    public void launchIntentOpensTheAppsLauncherActivityInANewTask() {
        ComponentName launcher = new ComponentName(context, "com.app.Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher activity must be registered with a MAIN/LAUNCHER filter for the launch
        // lookup to find it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        PendingIntent pending = WidgetPendingIntentUtil.createLaunchPendingIntent(context, "other");
        Intent intent = shadowOf(pending).getSavedIntent();

        assertTrue(shadowOf(pending).isActivityIntent());
        assertEquals(launcher, intent.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
