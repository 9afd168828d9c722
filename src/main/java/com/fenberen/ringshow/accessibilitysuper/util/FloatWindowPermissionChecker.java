/*
 * Decides whether the app may show floating windows. hasOverlayPermission returns true without
 * checking when isOverlayCheckRequired says no check is needed. Otherwise checkFloatPermission
 * tests ROM-detection predicates in a fixed order, and the first one that matches decides the
 * answer. It falls back by API level to Settings.canDrawOverlays, to AppOpsManager.checkOp, or to
 * a bit in the application flags. The reflective checks count any failure as denied.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.test.rommatch.util.AppContextHolder;

import java.lang.reflect.Method;

import unnamed.CustomRomUtils;
import unnamed.FloatSwitchChecker;
import unnamed.RomPermissionUtils;
import unnamed.RomUtils;
import unnamed.RomVersionUtils;

public class FloatWindowPermissionChecker {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Logger.log("FloatCheck", "Below API 19 cannot invoke!");
            return false;
        }
        boolean result = false;
        try {
            int mode = 0;
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsClass = appOpsManager.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getDeclaredMethod("checkOp", parameterTypes);
            Object[] args = new Object[3];
            args[0] = op;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            mode = (int) method.invoke(appOpsManager, args);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        } catch (Exception e) {
            Logger.log("FloatCheck", e.getMessage());
        }
        return result;
    }

    /**
     * 是否有悬浮框权限
     */
    public static boolean hasOverlayPermission(Context context) {
        // On API 21 or lower, with no ROM predicate matching, the result is true and no check is
        // made.
        if (isOverlayCheckRequired()) {
            return checkFloatPermission(context);
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkCanDrawOverlays(Context context) {
        Boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return true;
    }

    /**
     * The order matters because one device can match several predicates. For example, an
     * isAppOpsRom device on API 24 or higher takes the checkAppOpsFloatPermission branch. The
     * isFloatWindowDenied branch further down only applies to such a device below API 24, because
     * && binds tighter than ||.
     */
    private static boolean checkFloatPermission(Context context) {
        if (context == null) {
            return false;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        if (RomUtils.isMiuiRom() || Build.MODEL.contains("Redmi")) {
            // This branch reads a stored flag instead of querying the system, so it stays false
            // until true is put under "float_window_permission".
            return PreferenceHelper.getInstance(context).getBoolean("float_window_permission", false);
        }
        if (RomUtils.isSwitchCheckedRom() || RomUtils.isSwitchCheckedRomAlt()) {
            // A device without a float switch counts as granted.
            return !RomUtils.hasFloatSwitch(context) || FloatSwitchChecker.getInstance().isEnabled(context);
        }
        if (RomUtils.isAppOpsRom() && sdkInt >= 24 || RomUtils.isAppOpsRomAlt() || RomUtils.isAppOpsRomExtra()) {
            return RomUtils.checkAppOpsFloatPermission(context);
        }

        if (RomUtils.isSettingsCheckedRom() || RomUtils.isSettingsCheckedRomAlt() || RomUtils.isSettingsCheckedRomExtra()) {
            return RomPermissionUtils.hasFloatPermission(context);
        }

        if (RomUtils.isAppOpsRom()) {
            return !RomUtils.isFloatWindowDenied(context);
        }

        if (RomPermissionUtils.isVivoRom()) {
            return checkVivoPermission(sdkInt, context);
        }

        // Falls back by API level: 23 and higher use canDrawOverlays, 19 to 22 check app op 24,
        // and older versions test a bit of applicationInfo.flags.
        if (sdkInt >= 23) {
            return checkCanDrawOverlays(context);
        } else if (sdkInt >= 19) {
            return checkAppOp(context, 24);
        } else {
            return (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isOverlayCheckRequired() {
        // Any single true term makes a check required, and API 22 or higher always does.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP || RomUtils.isSwitchCheckedRom() || RomUtils.isAppOpsRomAlt() || RomUtils.isOverlayRestrictedRom() || RomUtils.isSwitchCheckedRomAlt() || RomUtils.isAppOpsRom() || RomUtils.isAppOpsRomExtra() || RomVersionUtils.matchesVersion(45) || CustomRomUtils.isCustomRom() || RomPermissionUtils.isVivoRom();
    }

    /**
     * For the three listed models, either source granting is enough. The non-short-circuit | runs
     * both checks, and the second one uses AppContextHolder's context instead of the argument.
     * Other models use the legacy check below API 24 (N) and hasFloatPermission from N on.
     */
    private static boolean checkVivoPermission(int sdkInt, Context context) {
        String model = Build.MODEL;
        if ("vivo Y83A".equals(model) || "vivo NEX A".equals(model) || "vivo Y51A".equals(model)) {
            boolean b1 = RomPermissionUtils.hasFloatPermissionLegacy(context);
            boolean b2 = checkCanDrawOverlays(AppContextHolder.getInstance().getContext());
            return b1 | b2;
        }
        return sdkInt < Build.VERSION_CODES.N ? RomPermissionUtils.hasFloatPermissionLegacy(context) : RomPermissionUtils.hasFloatPermission(context);
    }
}
