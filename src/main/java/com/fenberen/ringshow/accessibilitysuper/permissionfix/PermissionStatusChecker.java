/*
 * Maps a permission type code to GRANTED or DENIED through isGranted, which either queries a
 * system API or reads a stored boolean flag.
 */
package com.fenberen.ringshow.accessibilitysuper.permissionfix;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fenberen.ringshow.accessibilitysuper.util.FloatWindowPermissionChecker;
import com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper;

/**
 * State of one guided permission: 3 when granted, 2 when not. Float window, notifications and
 * system settings are asked of the system; auto start, lock screen display and background start
 * have no public check, so their answer is the switch the user confirmed in the guide
 * (PermissionGuideHelper.setPermissionSwitch). The mode names the caller's step (1 counting,
 * 2 back from settings, 3 finishing a task); every step gets the same answer.
 */
public class PermissionStatusChecker {
    public static final int GRANTED = 3;
    public static final int DENIED = 2;

    public static int checkPermission(Context context, int type, int mode) {
        return isGranted(context, type) ? GRANTED : DENIED;
    }

    private static boolean isGranted(Context context, int type) {
        switch (type) {
            case 1:
                return FloatWindowPermissionChecker.hasOverlayPermission(context);
            case 2:
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // areNotificationsEnabled only exists from API 24, so on older systems
                // notifications always count as granted.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled();
            case 31:
                // canWrite exists from API 23; below that, writing system settings needs no
                // runtime grant, so the check passes.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
            case 3:
                // Stored flags default to false, so a type the user never confirmed reports
                // DENIED; for example, type 32 with no saved screen_lock_display gives false, then
                // 2.
                return PreferenceHelper.getInstance(context).getBoolean("cm_permission_auto_start", false);
            case 32:
                return PreferenceHelper.getInstance(context).getBoolean("screen_lock_display", false);
            case 100:
                return PreferenceHelper.getInstance(context).getBoolean("start_bg_activity", false);
            // Any type code not listed above lands here and reports DENIED (2).
            default:
                return false;
        }
    }
}
