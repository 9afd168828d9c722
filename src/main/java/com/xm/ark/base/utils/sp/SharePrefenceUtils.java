package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 按名称打开的键值存储；读到的值与所取类型不符时返回默认值
 */
public class SharePrefenceUtils {
    private final SharedPreferences prefs;

    public SharePrefenceUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return PrefsUtils.read(prefs, key, String.class, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PrefsUtils.read(prefs, key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return PrefsUtils.read(prefs, key, Long.class, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
