/*
 * Keeps two per-module timestamp maps, one for exit reminders and one for automatic reward
 * dialogs. Each is a JSONObject loaded lazily from SharedPreferences and written back whole after
 * every record. Getters return 0 for unknown modules, which DateUtils.isToday treats as not today,
 * so callers can decide once per day whether a dialog is due.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class ExtraRewardController {
    private static volatile ExtraRewardController instance;
    private final SharedPreferences prefs;
    private final Context appContext;

    /**
     * Null until first use; once loaded, a cache is never reread from prefs, so changes made to
     * the stored text elsewhere are not seen by this instance.
     */
    private JSONObject autoShowRecordJson = null;
    private JSONObject exitPopRecordJson = null;

    private ExtraRewardController(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument and return the
     * same instance, with volatile plus the inner check keeping concurrent first calls from
     * building two.
     */
    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    private void loadExitPopRecords() {
        if (exitPopRecordJson == null) {
            // Missing or unparsable stored text falls back to an empty map instead of failing.
            String json = prefs.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            try {
                exitPopRecordJson = new JSONObject(json);
            } catch (Exception ex) {
                exitPopRecordJson = new JSONObject();
            }
        }
    }

    private void loadAutoShowRecords() {
        if (autoShowRecordJson == null) {
            String json = prefs.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            try {
                autoShowRecordJson = new JSONObject(json);
            } catch (Exception ex) {
                autoShowRecordJson = new JSONObject();
            }
        }
    }

    public long getLastShowExitPopTime(String moduleName) {
        loadExitPopRecords();
        return exitPopRecordJson.optLong(moduleName, 0L);
    }

    public long lastAutoShowRewardDialog(String moduleName) {
        loadAutoShowRecords();
        return autoShowRecordJson.optLong(moduleName, 0L);
    }

    /**
     * True only for a non-null bean with no usable awards, a non-empty module name and no
     * auto-show recorded today; for example, a module never recorded reads 0 and returns true. It
     * records nothing itself, so callers pair it with recordLastAutoShowRewardDialogTime.
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean ex) {
        if (ex != null) {
            String moduleName = ex.getModuleName();
            if (ex.getUsableAwardCount() <= 0 && !TextUtils.isEmpty(moduleName)) {
                boolean isToday = DateUtils.isToday(lastAutoShowRewardDialog(moduleName));
                return !isToday;
            }
        }
        return false;
    }

    public void recordExitTipTime(String moduleName) {
        loadExitPopRecords();
        try {
            // The cache is updated first and the whole map is then persisted with apply, so later
            // getters see the new time even before the write reaches storage.
            exitPopRecordJson.put(moduleName, System.currentTimeMillis());
            prefs.edit().putString(StringDecryptor.decrypt(""), exitPopRecordJson.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordLastAutoShowRewardDialogTime(String moduleName) {
        loadAutoShowRecords();
        try {
            autoShowRecordJson.put(moduleName, System.currentTimeMillis());
            prefs.edit().putString(StringDecryptor.decrypt(""), autoShowRecordJson.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
