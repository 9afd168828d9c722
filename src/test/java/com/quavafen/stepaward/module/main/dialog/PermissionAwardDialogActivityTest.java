/*
 * Checks that the go button of PermissionAwardDialogActivity starts the system's application
 * details screen for this app and finishes the dialog in the same click.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionAwardDialogActivityTest {

    @Test
    public void goOpensTheAppsDetailsSettingsAndCloses() {
        PermissionAwardDialogActivity dialog = Robolectric.buildActivity(PermissionAwardDialogActivity.class).setup().get();

        dialog.findViewById(R.id.permission_award_go).performClick();

        // The started intent is captured by the shadow. No looper idling is needed because
        // startActivity runs within the click.
        Intent settings = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI must be the package scheme followed by the app's own package name, so the
        // details screen opens for this app.
        assertEquals("package:" + dialog.getPackageName(), settings.getDataString());
        assertTrue(dialog.isFinishing());
    }
}
