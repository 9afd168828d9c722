/*
 * Sorts ROM families, each told apart by one blankj RomUtils brand check, by how their
 * float-window permission is read: a switch page, the app-op mode or the system settings.
 * floatWindowMode is the shared read behind checkAppOpsFloatPermission, isFloatWindowDenied and
 * RomPermissionUtils.hasFloatPermissionLegacy.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

/**
 * ROM families whose float-window permission is checked in their own way, and the checks they
 * need. The ROMs are told apart by blankj's RomUtils.
 */
public class RomUtils {
    /** The float-window settings page a ROM with its own switch ships. */
    private static final String ACTION_FLOAT_SWITCH = "android.settings.action.MANAGE_OVERLAY_PERMISSION";

    public static boolean isMiuiRom() {
        return com.blankj.utilcode.util.RomUtils.isXiaomi();
    }

    public static boolean isSwitchCheckedRom() {
        return com.blankj.utilcode.util.RomUtils.isHuawei();
    }

    public static boolean isSwitchCheckedRomAlt() {
        return com.blankj.utilcode.util.RomUtils.isNubia();
    }

    /**
     * Whether the ROM has a page to switch the float window on, which then holds the answer.
     */
    public static boolean hasFloatSwitch(Context context) {
        Intent intent = new Intent(ACTION_FLOAT_SWITCH);
        // The page counts as present when some activity resolves the action. If none resolves, the
        // result is false.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isAppOpsRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isAppOpsRomAlt() {
        return com.blankj.utilcode.util.RomUtils.is360();
    }

    public static boolean isAppOpsRomExtra() {
        return com.blankj.utilcode.util.RomUtils.isSmartisan();
    }

    public static boolean checkAppOpsFloatPermission(Context context) {
        // Only MODE_ALLOWED counts. MODE_DEFAULT, which hasFloatPermissionLegacy accepts, does not
        // count here.
        return floatWindowMode(context) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isSettingsCheckedRom() {
        return com.blankj.utilcode.util.RomUtils.isOppo();
    }

    public static boolean isSettingsCheckedRomAlt() {
        return com.blankj.utilcode.util.RomUtils.isOneplus();
    }

    public static boolean isSettingsCheckedRomExtra() {
        return com.blankj.utilcode.util.RomUtils.isLenovo();
    }

    public static boolean isFloatWindowDenied(Context context) {
        int mode = floatWindowMode(context);
        // Only MODE_IGNORED and MODE_ERRORED count as denied. Because floatWindowMode turns an
        // unreadable mode into MODE_ERRORED, an unreadable mode counts as denied, while
        // MODE_DEFAULT does not.
        return mode == AppOpsManager.MODE_IGNORED || mode == AppOpsManager.MODE_ERRORED;
    }

    public static boolean isOverlayRestrictedRom() {
        return com.blankj.utilcode.util.RomUtils.isZte();
    }

    /**
     * The app-op mode of the float window for this app; MODE_ERRORED when it cannot be read.
     */
    static int floatWindowMode(Context context) {
        // The overlay op string exists only from API 23, so older systems get MODE_ERRORED without
        // asking AppOpsManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return AppOpsManager.MODE_ERRORED;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Checks this process's uid and package. checkOpNoThrow returns a mode instead of
            // throwing on a mismatch, and any other exception still falls back to MODE_ERRORED.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return AppOpsManager.MODE_ERRORED;
        }
    }
}
