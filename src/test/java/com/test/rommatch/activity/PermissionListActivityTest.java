/*
 * Drives PermissionListActivity under Robolectric with three helpers. open builds AutoPermission
 * entries from type numbers and passes them in the "permissions" extra. tap lays out the list,
 * clicks a row, checks the guide intent and returns the settings intent. answer simulates coming
 * back to the activity and clicks a button on the confirm dialog. setUp makes notifications and
 * write-settings read as denied, so every permission starts ungranted. The cached static RomUtils
 * bean must be cleared whenever the manufacturer changes, because RomUtils otherwise keeps the ROM
 * it detected first.
 */
package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionUtil;
import com.test.rommatch.util.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The permission list runs PermissionGuideHelper: a tap opens the permission's settings page and
 * the guide over it; back from settings, a permission the system cannot check is confirmed by the
 * user in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts each test with no guide marked as running, so a tap always starts a new guide.
        PermissionUtils.setGuiding(false);
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        // Notifications are off, so the notification permission reads as denied.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // write-settings app-op (23) refused, so the system-settings permission reads as denied
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(23, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        // Releases the shared PreferenceHelper so a screen_lock_display answer saved in one test
        // does not carry into the next.
        PreferenceHelper.getInstance(context).release();
    }

    /**
     * buildPermission is called in argument order, so list positions match the order of types.
     * setup runs the activity through create, start and resume.
     */
    private ActivityController<PermissionListActivity> open(int... types) {
        ArrayList<AutoPermission> permissions = new ArrayList<>();
        for (int type : types) {
            permissions.add(PermissionUtil.buildPermission(type));
        }
        Intent intent = new Intent(context, PermissionListActivity.class);
        intent.putParcelableArrayListExtra("permissions", permissions);
        return Robolectric.buildActivity(PermissionListActivity.class, intent).setup();
    }

    /** Taps the item at position and returns the settings intent it started, checking the guide after it. */
    private Intent tap(PermissionListActivity activity, int position, int type) {
        RecyclerView list = activity.findViewById(R.id.permission_list);
        // A unit test gives the RecyclerView no size, so it is measured and laid out by hand at
        // 1080x1920. Without this, findViewHolderForAdapterPosition finds no holder for the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // the latest started comes first: the guide, then the settings page under it
        Intent guide = shadowOf(activity).getNextStartedActivity();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // EXTRA_TYPE must carry the tapped permission's type; 0 is only the default when the extra
        // is missing.
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(type, guide.getIntExtra(PermissionGuideActivity.EXTRA_TYPE, 0));
        return settings;
    }

    @Test
    public void eachPermissionOpensItsOwnSettingsPage() {
        // Types and actions are paired by index. For example, type 31 at index 2 must open
        // ACTION_MANAGE_WRITE_SETTINGS, while types 3, 32 and 100 all land on the app details
        // page.
        int[] types = {1, 2, 31, 3, 32, 100};
        String[] actions = {Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_APP_NOTIFICATION_SETTINGS,
            Settings.ACTION_MANAGE_WRITE_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        PermissionListActivity activity = open(types).get();
        for (int i = 0; i < types.length; i++) {
            assertEquals("type " + types[i], actions[i], tap(activity, i, types[i]).getAction());
        }
    }

    @Test
    public void romsWithTheirOwnPermissionPagesGetThem() {
        // On a Xiaomi manufacturer, type 100 opens the MIUI permission editor action instead of
        // the app details page.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("miui.intent.action.APP_PERM_EDITOR", tap(open(100).get(), 0, 100).getAction());

        // Clears the cached ROM before switching to HUAWEI, so RomUtils detects the new
        // manufacturer. Type 3 then opens a page in com.huawei.systemmanager.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        ShadowBuild.setManufacturer("HUAWEI");
        Intent settings = tap(open(3).get(), 0, 3);
        assertEquals("com.huawei.systemmanager", settings.getComponent().getPackageName());
    }

    /** Comes back from the settings page and answers the confirm dialog with button. */
    private void answer(ActivityController<PermissionListActivity> controller, int button) {
        // Pause followed by resume stands for returning from the settings page. The first idle
        // lets the confirm dialog appear, and the second lets the work posted by the click run.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backFromSettingsTheUserConfirmsWhatTheSystemCannotCheck() {
        // Type 32 sits at position 0 and type 3 at position 1.
        ActivityController<PermissionListActivity> controller = open(32, 3);
        PermissionListActivity activity = controller.get();

        tap(activity, 0, 32);
        answer(controller, DialogInterface.BUTTON_NEGATIVE);
        // The read's default is true, so a false result proves the negative answer wrote false.
        assertFalse(PreferenceHelper.getInstance(context).getBoolean("screen_lock_display", true));

        tap(activity, 0, 32);
        answer(controller, DialogInterface.BUTTON_POSITIVE);
        // The default is now false, so true proves the positive answer overwrote the earlier
        // false.
        assertTrue(PreferenceHelper.getInstance(context).getBoolean("screen_lock_display", false));
        // The list stays open while type 3 is still unconfirmed.
        assertFalse(activity.isFinishing());

        tap(activity, 1, 3);
        answer(controller, DialogInterface.BUTTON_POSITIVE);
        // Confirming the last ungranted permission finishes the activity with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
