/*
 * Robolectric tests of ScreenBrightnessHelper: one writes a brightness value into system settings,
 * the other walks the permission flow for changing system settings. The permission test flips this
 * package's WRITE_SETTINGS app op on the shadow AppOpsManager. When granted, no dialog appears.
 * When denied, an AlertDialog appears, and its positive button opens the system's
 * manage-write-settings screen for this package with request code 1000.
 */
package com.brivano.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenBrightnessHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ScreenBrightnessHelper helper = new ScreenBrightnessHelper();

    /**
     * Sets this package's WRITE_SETTINGS app op on the shadow; the asserts on canWriteSettings
     * below then read it back as granted or denied.
     */
    private void setCanWrite(boolean allowed) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void setScreenBrightnessSwitchesToManualAndWritesTheValue() {
        ContentResolver resolver = context.getContentResolver();
        // Automatic mode is set first, so the test shows that setScreenBrightness switches the
        // mode to manual rather than finding it manual already.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        helper.setScreenBrightness(context, 200);

        // The value is read back through the helper's own getter, which must agree with what the
        // setter wrote.
        assertEquals(200, helper.getScreenBrightness(context));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void requestPermissionAsksOnlyWhenNotGrantedAndOpensTheSettingsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setCanWrite(true);
        assertTrue(helper.canWriteSettings(context));
        helper.requestWriteSettingsPermission(activity);
        // With the permission granted no dialog is made at all, so the latest dialog stays null.
        assertNull(ShadowDialog.getLatestDialog());

        setCanWrite(false);
        assertFalse(helper.canWriteSettings(context));
        helper.requestWriteSettingsPermission(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work the button click queued on the main thread finish before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.getAction());
        // The data URI names this package, so the settings screen opens on this app's own switch.
        assertEquals("package:" + context.getPackageName(), started.intent.getDataString());
        assertEquals(1000, started.requestCode);
    }
}
