/*
 * Typed wrappers over one private SharedPreferences file reached through Utils.getApp(); every
 * read goes through read, and writes use apply, so they are saved in the background but visible to
 * later reads in this process at once.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 应用的键值存储；读到的值与所取类型不符时返回默认值
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 取 prefs 中 key 的值，类型不符时返回默认值 */
    public static <T> T read(SharedPreferences prefs, String key, Class<T> type, T defValue) {
        // Looking the key up in the raw map lets a wrong-typed value fall back to the default
        // instead of throwing ClassCastException as the typed getters would.
        Object value = prefs.getAll().get(key);
        // Example: a key written with putInt and read with getLong returns the Long default,
        // because an Integer is not an instance of Long; a missing key gives null, which
        // isInstance rejects.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return read(prefs(), key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // Missing or non-string values read as an empty string, never null.
        return read(prefs(), key, String.class, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return read(prefs(), key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return read(prefs(), key, Long.class, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
