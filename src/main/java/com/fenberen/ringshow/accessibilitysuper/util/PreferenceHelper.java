/*
 * Singleton front for boolean flags. init sets up a SharedPreferences, but putBoolean and
 * getBoolean go through a FilePreferenceStore that init creates in the app's files directory. init
 * does its work once: it returns early when preferences are already set or the context is null.
 * release clears the static instance so that the next getInstance call builds a new helper.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceHelper {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static PreferenceHelper instance;

    private FilePreferenceStore store;

    private PreferenceHelper(Context context) {
        init(context);
    }

    /**
     * After the first call, the context argument is ignored.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    /**
     * An empty name selects the default shared preferences, and any other name selects a private
     * named file. The flag store is file-based in both cases.
     */
    public void init(Context context, String name) {
        synchronized (PreferenceHelper.this) {
            if (this.preferences != null || context == null) {
                return;
            }
            if (TextUtils.isEmpty(name)) {
                this.context = context;
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                this.context = context;
                preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            store = new FilePreferenceStore();
            store.init(context);
        }

    }

    public void putBoolean(String key, boolean value) {
        store.put(key, value);
    }

    public void release() {
        if (instance != null) {
            instance = null;
        }
        if (context != null) {
            context = null;
        }
        if (preferences != null) {
            preferences = null;
        }
        if (store != null) {
            store = null;
        }
        if (editor != null) {
            editor = null;
        }
    }

    /**
     * Any failure gives the default. For example, a value stored as the string "true" reloads as a
     * String, the Boolean cast throws, and the method returns defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return store.get(key) == null ? defaultValue : (Boolean) store.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }


}
