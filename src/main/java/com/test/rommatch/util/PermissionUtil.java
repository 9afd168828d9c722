/*
 * Builds and tracks the permission entries the app asks the user to grant, choosing them from
 * RomDetector checks, ModelChecker and the SDK level. loadPermissions fills two shared static
 * lists, allPermissions and selectedPermissions, inside a callback given to RomMatchChecker, or
 * falls back to built-in lists, then saves the full list and sets loaded. The two start methods
 * hand one of those lists to PermissionListActivity. checkPermissionStates and isAllGranted query
 * PermissionStatusChecker for each selected entry, so their answers depend on what was loaded.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionStatusChecker;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionListExtras;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ModelChecker;
import unnamed.RomMatchChecker;

public class PermissionUtil {

    /**
     * Intent extra key under which both start methods put their permission list.
     */
    private static final String EXTRA_PERMISSIONS = StringDecryptor.decrypt("");
    private static final String KEY_NAME = StringDecryptor.decrypt("");
    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * getSelectedPermissions returns this live list, not a copy; the config path refills it in
     * place, but the fallback path assigns a new list, so a reference taken before loading is not
     * updated then.
     */
    private static ArrayList<AutoPermission> selectedPermissions = new ArrayList<>();
    /**
     * Full set of entries for the device, refilled or replaced by loadPermissions in the same way
     * and sent by startAllPermissionList.
     */
    private static ArrayList<AutoPermission> allPermissions = new ArrayList<>();
    private static Map<String, List<String>> romPermissionMap = new HashMap<>();
    private static List<String> permissionNames = new ArrayList<>();

    /**
     * Becomes true at the very end of the loadPermissions callback, after both lists are set and
     * saved.
     */
    private static boolean loaded = false;

    static {
        // Built once at class load; the SDK gates mean the second list holds five or seven items,
        // and the fourth key exists only from Android 10 (Q) on.
        List<String> firstRomPermissions = new ArrayList<>();
        firstRomPermissions.add(StringDecryptor.decrypt(""));
        firstRomPermissions.add(StringDecryptor.decrypt(""));
        romPermissionMap.put(StringDecryptor.decrypt(""), firstRomPermissions);
        List<String> secondRomPermissions = new ArrayList<>();
        secondRomPermissions.add(StringDecryptor.decrypt(""));
        secondRomPermissions.add(StringDecryptor.decrypt(""));
        secondRomPermissions.add(StringDecryptor.decrypt(""));
        secondRomPermissions.add(StringDecryptor.decrypt(""));
        secondRomPermissions.add(StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            secondRomPermissions.add(StringDecryptor.decrypt(""));
            secondRomPermissions.add(StringDecryptor.decrypt(""));
        }
        romPermissionMap.put(StringDecryptor.decrypt(""), secondRomPermissions);
        List<String> thirdRomPermissions = new ArrayList<>();
        thirdRomPermissions.add(StringDecryptor.decrypt(""));
        thirdRomPermissions.add(StringDecryptor.decrypt(""));
        thirdRomPermissions.add(StringDecryptor.decrypt(""));
        romPermissionMap.put(StringDecryptor.decrypt(""), thirdRomPermissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<String> fourthRomPermissions = new ArrayList<>();
            fourthRomPermissions.add(StringDecryptor.decrypt(""));
            romPermissionMap.put(StringDecryptor.decrypt(""), fourthRomPermissions);
        }
    }

    /**
     * Creates one entry for a type code with its name and icon; types 1, 31, 2, 3, 32 and 100 are
     * handled, and any other code yields an entry with neither set.
     */
    public static AutoPermission buildPermission(int type) {
        AutoPermission permission = new AutoPermission(type);
        switch (type) {
            case 1:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_permission_list_float);
                break;
            case 31:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_permission_list_audio);
                break;
            case 2:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_permission_list_notification);
                break;
            case 3:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_permission_list_launch);
                break;
            case 32:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_lockscreen);
                break;
            case 100:
                permission.setName(StringDecryptor.decrypt(""));
                permission.setIcon(R.mipmap.ic_permission_list_background_jump);
                break;
        }
        return permission;
    }

    /**
     * Returns the shared list itself, so changes by the caller affect later launches and state
     * checks.
     */
    public static ArrayList<AutoPermission> getSelectedPermissions() {
        return selectedPermissions;
    }

    /**
     * True below Android 8.0 (O) or when RomDetector.isHuaweiRom is true; getEnabledPermissions
     * uses it to decide whether type 2 is added.
     */
    public static boolean canUseFloatWindow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || RomDetector.isHuaweiRom();
    }

    /**
     * Below Android 6.0 (M) there are no runtime permissions, so any permission counts as granted;
     * from M on, PermissionChecker must return PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String permission, Context context) {
        PermissionChecker.checkSelfPermission(context, permission);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            PermissionChecker.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when all of these hold: a model-restricted ROM, a model ModelChecker does not
     * exclude, SDK 23 or lower, and type 3, 32, 100 or 1. Every other case gives false.
     */
    public static boolean needsSpecialFix(int permissionKey) {
        if (RomDetector.isModelRestrictedRom()) {
            if (ModelChecker.isExcludedModel()) {
                return false;
            }
            if (Build.VERSION.SDK_INT <= 23 && (permissionKey == 3
                || permissionKey == 32
                || permissionKey == 100
                || permissionKey == 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether type 32 goes into the default and enabled lists. Model-restricted ROMs are
     * filtered by model below, full-support ROMs qualify with no model check, and any other ROM
     * does not qualify.
     */
    public static boolean isSpecialRom() {
        if (RomDetector.isModelRestrictedRom()) {
            String model = Build.MODEL;
            // A null model cannot be compared, so it counts as qualifying.
            if (model == null) {
                return true;
            }
            // the listed models are excluded
            if (model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))
                || model.equals(StringDecryptor.decrypt(""))) {
                return false;
            }
            return true;
        } else if (RomDetector.isFullSupportRom()) {
            return true;
        }
        return false;
    }

    /**
     * Builds fresh entries rather than using the shared permission map, in this order: 1 and 31
     * always, 32 if isSpecialRom, 100 if supportsBackgroundJump, 3 per the test below, and 2
     * always.
     */
    public static ArrayList<AutoPermission> getDefaultPermissions() {
        ArrayList<AutoPermission> permissions = new ArrayList<>();
        AutoPermission permissionFloat = new AutoPermission(1);
        permissionFloat.setName(StringDecryptor.decrypt(""));
        permissionFloat.setIcon(R.mipmap.ic_permission_list_float);

        permissions.add(permissionFloat);
        AutoPermission permissionSound = new AutoPermission(31);
        permissionSound.setName(StringDecryptor.decrypt(""));
        permissionSound.setIcon(R.mipmap.ic_permission_list_audio);
        permissions.add(permissionSound);
        if (isSpecialRom()) {
            AutoPermission permissionLock = new AutoPermission(32);
            permissionLock.setName(StringDecryptor.decrypt(""));
            permissionLock.setIcon(R.mipmap.ic_lockscreen);
            permissions.add(permissionLock);
        }
        if (supportsBackgroundJump()) {
            AutoPermission permissionJump = new AutoPermission(100);
            permissionJump.setName(StringDecryptor.decrypt(""));
            permissionJump.setIcon(R.mipmap.ic_permission_list_background_jump);
            permissions.add(permissionJump);
        }
        // Reduces to "not isOppoRom, or isOppoRom with isSpecialModel true". For example, a device
        // where isOppoRom is false gets type 3 here, even though isSpecialModel would return false
        // for it unless isHuaweiRom holds.
        if ((RomDetector.isOppoRom() && isSpecialModel()) || !RomDetector.isOppoRom()) {
            AutoPermission permissionActivity = new AutoPermission(3);
            permissionActivity.setName(StringDecryptor.decrypt(""));
            permissionActivity.setIcon(R.mipmap.ic_permission_list_launch);
            permissions.add(permissionActivity);
        }

        AutoPermission permissionNotify = new AutoPermission(2);
        permissionNotify.setName(StringDecryptor.decrypt(""));
        permissionNotify.setIcon(R.mipmap.ic_permission_list_notification);
        permissions.add(permissionNotify);
        return permissions;
    }

    /**
     * When isOppoRom holds, returns true unless the model equals the one listed name; a null model
     * counts as true. When isHuaweiRom holds, returns true; otherwise false. getEnabledPermissions
     * uses this directly, so there type 3 is left out on other ROMs, unlike in
     * getDefaultPermissions.
     */
    public static boolean isSpecialModel() {
        if (RomDetector.isOppoRom()) {
            String model = Build.MODEL;
            if (model == null) {
                return true;
            }
            return !model.equals(StringDecryptor.decrypt(""));
        } else if (RomDetector.isHuaweiRom()) {
            return true;
        }
        return false;
    }

    /**
     * Full-support ROMs always qualify, model-restricted ROMs qualify only above Android 6.0 (SDK
     * 24 and up), and other ROMs never do.
     */
    public static boolean supportsBackgroundJump() {
        if (RomDetector.isFullSupportRom()) {
            return true;
        } else if (RomDetector.isModelRestrictedRom()) {
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
        } else {
            return false;
        }
    }

    /**
     * Opens PermissionListActivity for a result with the selected list and the hide flag; before
     * loadPermissions has filled it, the list is the initial empty one.
     */
    static void startSelectedPermissionList(Activity activity, boolean isHide, int requestCode) {
        Intent intent = new Intent(activity, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSIONS, selectedPermissions);
        intent.putExtra(PermissionListExtras.EXTRA_FLAG, isHide);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<AutoPermission> getAllPermissions() {
        return allPermissions;
    }

    /**
     * Maps each selected type to whether PermissionStatusChecker reports GRANTED, passing 2 as its
     * third argument; if a type appears twice, the two share one key and the later result wins.
     */
    public static Map<Integer, Boolean> checkPermissionStates(Context context) {
        Map<Integer, Boolean> map = new HashMap<>();
        for (AutoPermission permission : selectedPermissions) {
            map.put(permission.getType(), PermissionStatusChecker.checkPermission(context, permission.getType(), 2) == PermissionStatusChecker.GRANTED);
        }
        return map;
    }

    /**
     * The lists change only inside the callback passed to RomMatchChecker, and loaded is set there
     * last, after the full list is saved.
     */
    public static void loadPermissions(final Context context) {
        // 加载权限
        RomMatchChecker.loadPermissionConfig(context, result -> {
            // An empty config map sends control to the built-in fallback in the else branch.
            Map<String, List<Integer>> permissionMap = result.getConfigMap(new HashMap<>());
            if (!permissionMap.isEmpty()) {
                // Both lists are cleared in place here, so existing references see the new
                // contents.
                selectedPermissions.clear();
                allPermissions.clear();
                StringBuilder builder = new StringBuilder();
                // Config entries are integer types; only types found in the app's permission map
                // are used, and the rest are skipped without notice.
                Map<Integer, AutoPermission> allPermissionsMap = AppContextHolder.getInstance().getPermissionMap();
                // When isCoolpadDevice is true, the selected list comes from its own config key,
                // and the loop below never adds to it. Otherwise every type kept below goes into
                // both lists.
                if (AppContextHolder.getInstance().isCoolpadDevice()) {
                    for (Integer type : permissionMap.get(StringDecryptor.decrypt(""))) {
                        if (allPermissionsMap.containsKey(type)) {
                            AutoPermission permission = allPermissionsMap.get(type);
                            builder.append(permission.getName());
                            builder.append(" ");
                            selectedPermissions.add(permission);
                        }
                    }
                    String permi = StringDecryptor.decrypt("") + builder.toString();
                }
                builder = new StringBuilder();
                // The config must hold this key, since its list is iterated directly. Entries are
                // added in config order, and a type listed twice is added twice.
                for (Integer type : permissionMap.get(StringDecryptor.decrypt(""))) {
                    if (allPermissionsMap.containsKey(type)) {
                        AutoPermission permission = allPermissionsMap.get(type);
                        allPermissions.add(permission);
                        if (!AppContextHolder.getInstance().isCoolpadDevice()) {
                            selectedPermissions.add(permission);
                        }
                        builder.append(permission.getName());
                        builder.append(" ");
                    }
                }
                String permi = StringDecryptor.decrypt("") + builder.toString();
            } else {
                // With no config, isCoolpadDevice picks getEnabledPermissions (objects from the
                // app's map) and other devices a fresh default list. allPermissions is always a
                // separate default list, so the two lists never share entry objects here.
                if (AppContextHolder.getInstance().isCoolpadDevice()) {
                    selectedPermissions = getEnabledPermissions();
                } else {
                    selectedPermissions = getDefaultPermissions();
                }
                allPermissions = getDefaultPermissions();
            }
            // Runs on both paths, so the saved list is either the config-filtered one or the
            // default one.
            AppContextHolder.getInstance().savePermissions(context, allPermissions);
            loaded = true;
        });
    }

    /**
     * Uses the application context from AppContextHolder; with no selected entries the map is
     * empty and the result is true.
     */
    public static boolean isAllGranted() {
        Map<Integer, Boolean> map = checkPermissionStates(AppContextHolder.getInstance().getAppContext());
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like getDefaultPermissions, but the entry objects come from the app's permission map, and
     * any type the map lacks is skipped. The order is 1, 31, 32, 100, 3, 2, and the last four are
     * gated by isSpecialRom, supportsBackgroundJump, isSpecialModel and canUseFloatWindow.
     */
    public static ArrayList<AutoPermission> getEnabledPermissions() {
        ArrayList<AutoPermission> permissionList = new ArrayList<>();
        Map<Integer, AutoPermission> map = AppContextHolder.getInstance().getPermissionMap();
        if (map.containsKey(1)) {
            permissionList.add(map.get(1));
        }
        if (map.containsKey(31)) {
            permissionList.add(map.get(31));
        }
        if (isSpecialRom()) {
            if (map.containsKey(32)) {
                permissionList.add(map.get(32));
            }
        }
        if (supportsBackgroundJump()) {
            if (map.containsKey(100)) {
                permissionList.add(map.get(100));
            }
        }
        if (isSpecialModel()) {
            if (map.containsKey(3)) {
                permissionList.add(map.get(3));
            }
        }
        if (canUseFloatWindow()) {
            if (map.containsKey(2)) {
                permissionList.add(map.get(2));
            }
        }

        return permissionList;
    }

    /**
     * Like startSelectedPermissionList, but it sends the full list and adds a boolean extra set to
     * true; its parameters put the request code before the hide flag, the reverse of that method.
     */
    static void startAllPermissionList(Activity activity, int requestCode, boolean isHide) {
        Intent intent = new Intent(activity, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSIONS, allPermissions);
        intent.putExtra(PermissionListExtras.EXTRA_FLAG, isHide);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        activity.startActivityForResult(intent, requestCode);
    }
}
