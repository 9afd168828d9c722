/*
 * Process-wide singleton that hands out the application context taken from the utility library and
 * lazily builds the guide's permission catalogue, keyed by type. The catalogue is created on the
 * first getPermissionMap call and reused afterwards; savePermissions writes the chosen types to
 * preferences as one comma-separated string.
 */
package com.test.rommatch.util;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PrefsUtils;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared access to the application context for the permission and ROM helpers, with every
 * permission the guide knows and the list last chosen for this device.
 */
public class AppContextHolder {
    /**
     * The order of this array fixes the iteration order of the map, since the map is a
     * LinkedHashMap.
     */
    private static final int[] PERMISSION_TYPES = {1, 31, 2, 3, 32, 100};
    private static final String KEY_PERMISSIONS = "rom_match_permissions";
    private static final AppContextHolder instance = new AppContextHolder();

    private Map<Integer, AutoPermission> permissionMap;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return Utils.getApp();
    }

    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot each build a map; every later call returns the
     * same mutable instance, so changes made through it are seen by all callers.
     */
    public synchronized Map<Integer, AutoPermission> getPermissionMap() {
        if (permissionMap == null) {
            permissionMap = new LinkedHashMap<>();
            for (int type : PERMISSION_TYPES) {
                permissionMap.put(type, PermissionUtil.buildPermission(type));
            }
        }
        return permissionMap;
    }

    public boolean isCoolpadDevice() {
        return RomUtils.isCoolpad();
    }

    /**
     * Keeps the types of the chosen permissions, in order, for the next start.
     */
    public void savePermissions(Context context, ArrayList<AutoPermission> permissions) {
        // Example: entries of types 1, 2 and 100 give "1,2,100", because a comma is added only
        // before the second and later types; an empty list stores an empty string.
        StringBuilder types = new StringBuilder();
        for (AutoPermission permission : permissions) {
            if (types.length() > 0) {
                types.append(',');
            }
            types.append(permission.getType());
        }
        PrefsUtils.putString(KEY_PERMISSIONS, types.toString());
    }
}
