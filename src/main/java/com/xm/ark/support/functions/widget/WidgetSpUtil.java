/*
 * Wraps a single SharePrefenceUtils preferences file that holds the widget feature's flags and day
 * stamps. It is created lazily as a process-wide singleton. Day checks compare a stored
 * Calendar.DAY_OF_YEAR with today's value, so a stamp left on the same day of an earlier year also
 * counts as today.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Calendar;

class WidgetSpUtil {


    /**
     * Created by the first getInstance call; later calls ignore the Context they pass.
     */
    private static WidgetSpUtil instance;
    private SharePrefenceUtils prefs;

    public static WidgetSpUtil getInstance(Context context){
        if (instance == null){
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    private WidgetSpUtil(Context context){
        prefs = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
    }
    boolean isRecordedToday() {
        // Day of year runs from 1 to 366; for example, February 1 gives 32.
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecryptor.decrypt("")) == day;
    }

    boolean isEnabledByDefault(){
        // Reads true when the key has never been written.
        return prefs.getBoolean(StringDecryptor.decrypt(""), true);
    }

    void recordShownDay() {
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecryptor.decrypt(""), day);
    }




    void setFlag(boolean value) {
        prefs.putBoolean(StringDecryptor.decrypt(""), value);
    }

    /**
     * Called from WidgetGuideDialog.onDismiss when its checkbox is ticked.
     */
    void setNoRemindFlag() {
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
    }

    boolean isFlagSet() {
        // Reads false until something writes the key.
        return prefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    void clearFlag(){
        prefs.putBoolean(StringDecryptor.decrypt(""), false);
    }

    void recordToday(){
        // Overwrites any earlier stamp with today's day of year.
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecryptor.decrypt(""), day);
    }

    boolean isOtherFlagSet() {
        return prefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    boolean isFeatureFlagSet(){
        return prefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    void setTrueFlag() {
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
    }

    void setShowFlag(boolean value) {
        prefs.putBoolean(StringDecryptor.decrypt(""), value);
    }

    /**
     * Uses the same day-of-year comparison as isRecordedToday.
     */
    boolean isRecordedOnDay() {
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecryptor.decrypt("")) == day;
    }
}
