/*
 * Singleton that maps each guide permission type to the Android settings Intent opening its page,
 * returning null where the current ROM offers none, and keeps a static flag that other code sets
 * while a guide runs. Every intent it builds carries FLAG_ACTIVITY_NEW_TASK so that it can be
 * started from the application context rather than from an activity.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.RomUtils;

/**
 * The settings page that turns on each guided permission, and whether a guide is under way.
 */
public class PermissionUtils {
    private static final PermissionUtils instance = new PermissionUtils();
    /**
     * Static, so the flag is shared across the whole process and not tied to the instance.
     */
    private static boolean guiding;

    public static PermissionUtils getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * Builds a fresh permission object only to read its name, so the result is whatever
     * buildPermission assigns for that type.
     */
    public static String getPermissionName(int type) {
        return PermissionUtil.buildPermission(type).getName();
    }

    public static void setGuiding(boolean guiding) {
        PermissionUtils.guiding = guiding;
    }

    public static boolean isGuiding() {
        return guiding;
    }

    /** The app's own details page in the system settings. */
    public Intent getDefaultSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The page for one permission type; null when this ROM has no page of its own for it (the
     * caller then opens a general one).
     */
    public Intent getPermissionIntent(int type) {
        Intent intent = null;
        switch (type) {
            case 1:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri());
                break;
            case 2:
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                break;
            case 31:
                intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri());
                break;
            case 3:
            case 32:
            case 100:
                // Types 3, 32 and 100 get a page only when RomUtils.isXiaomi() holds; on other
                // ROMs intent stays null and the method returns null.
                if (RomUtils.isXiaomi()) {
                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.putExtra("extra_pkgname", getContext().getPackageName());
                }
                break;
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A package: URI naming this app, which is the data the overlay, write-settings and
     * app-details actions expect.
     */
    private Uri packageUri() {
        return Uri.fromParts("package", getContext().getPackageName(), null);
    }
}
