/*
 * Each getInstance call creates a new helper that keeps one Editor for its whole life. Puts
 * collect in that editor and reach the preferences only when save applies them. Reads go through
 * PrefsUtils.read with the expected type.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 按文件名取得的 SharedPreferences，写入先暂存，save() 时提交；读到的值与所取类型不符时返回默认值
 */
public class SharedPreferencesHelper {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private SharedPreferencesHelper(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public static SharedPreferencesHelper getInstance(Context context, String name, int mode) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, mode));
    }

    public String getString(String key, String defValue) {
        return PrefsUtils.read(prefs, key, String.class, defValue);
    }

    public int getInt(String key, int defValue) {
        return PrefsUtils.read(prefs, key, Integer.class, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void save() {
        // apply updates the in-memory preferences at once and writes to disk in the background. It
        // returns nothing, so a failed disk write is not reported to the caller.
        editor.apply();
    }
}
