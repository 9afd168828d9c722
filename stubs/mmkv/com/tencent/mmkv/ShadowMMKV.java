package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MMKV's native store (libmmkv), which does not load on this host. A Robolectric shadow,
 * registered for every run in robolectric.properties: the code keeps calling MMKV, and the members it
 * calls keep their values in memory, one store per id, for the life of the run.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();
    @RealObject
    private MMKV realMMKV;

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        return STORES.computeIfAbsent(mmapID, id -> ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 0L)));
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected String decodeString(String key) {
        return decodeString(key, null);
    }

    @Implementation
    protected String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        return realMMKV;
    }

    @Resetter
    public static void reset() {
        STORES.clear();
    }
}
