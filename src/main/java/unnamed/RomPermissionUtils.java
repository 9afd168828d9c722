/*
 * Float-window permission checks: one through Settings.canDrawOverlays, one through the app-op
 * mode that RomUtils reads, and one ROM family test.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Float-window checks of the ROMs that answer through the system settings.
 */
public class RomPermissionUtils {

    public static boolean isVivoRom() {
        return com.blankj.utilcode.util.RomUtils.isVivo();
    }

    public static boolean hasFloatPermission(Context context) {
        // Below API 23 there is no runtime overlay permission, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Older systems keep the answer in the app-op only; an unset app-op (MODE_DEFAULT) counts as
     * granted there.
     */
    public static boolean hasFloatPermissionLegacy(Context context) {
        int mode = RomUtils.floatWindowMode(context);
        // floatWindowMode returns MODE_ERRORED below API 23 or when the read fails, so those cases
        // count as not granted.
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT;
    }
}
