/*
 * Reads device and app facts for callers: build constants, the default locale, screen pixels, this
 * package's own version data and one secure setting. All state is one static cache for the system
 * feature count, filled on the first successful lookup. The version methods return an empty string
 * or zero when the context or its package manager is null. getSecureSetting logs any failure and
 * returns an empty string. getScreenSize needs a non-null context.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obraren.step_obraren.StringDecryptor;

import java.util.Locale;

public class DeviceInfo {
    /**
     * Cached count of system features, where zero means not read yet, so a device that reports
     * zero features is queried again on every call.
     */
    private static int featureCount;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSystemFeatureCount(Context context) {
        // A null context leaves the cache untouched and returns its current value, which is 0
        // before the first successful read.
        if (featureCount == 0 && context != null) {
            featureCount = context.getPackageManager().getSystemAvailableFeatures().length;
        }
        return featureCount;
    }

    public static String getVersionName(Context context) {
        if (context != null && context.getPackageManager() != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The version name is put into the pattern string from StringDecryptor; if the
                // package lookup fails, the error is logged and an empty string is returned.
                return String.format(StringDecryptor.decrypt(""), info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        if (context != null && context.getPackageManager() != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Reads the int versionCode field; a failed lookup or a null context gives 0.
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getScreenSize(Context context) {
        // Width and height are the current display metrics in pixels, formatted into the pattern
        // in that order.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return String.format(StringDecryptor.decrypt(""), width, height);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSecureSetting(Context context) {
        String value="";
        try {
            // Any exception, including one from a null context, is logged and the empty default is
            // kept; Settings.Secure.getString itself returns null when the setting is absent.
            value = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
