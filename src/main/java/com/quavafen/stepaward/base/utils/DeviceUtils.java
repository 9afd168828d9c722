/*
 * Reads device details: system properties through reflection, a ROM type code, the status bar
 * height and network connectivity. getSystemProperty is the shared reader that getRomType uses on
 * newer SDKs, while older SDKs parse a properties file under the system root instead.
 * getStatusBarHeight keeps its first successful result in a static field, and setStatusBarHeight
 * applies that value to a view's layout height. Most methods catch their own failures and return a
 * fallback value instead of throwing.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备相关工具类
 */
public class DeviceUtils {

    /**
     * These property names drive getRomType. The same keys serve both the reflective lookup and
     * the file lookup, and romPropValueMarker is a substring matched only against the value of
     * romPropKeyFour.
     */
    private static final String romPropKeyOne = StringDecryptor.decrypt("");
    private static final String romPropKeyTwo = StringDecryptor.decrypt("");
    private static final String romPropKeyThree = StringDecryptor.decrypt("");
    private static final String romPropKeyFour = StringDecryptor.decrypt("");
    private static final String romPropValueMarker = StringDecryptor.decrypt("");
    private static final String romPropKeyFive = StringDecryptor.decrypt("");
    private static final String romPropKeySix = StringDecryptor.decrypt("");
    private static final String romPropKeySeven = StringDecryptor.decrypt("");
    private static final String romPropKeyEight = StringDecryptor.decrypt("");
    private static final String romPropKeyNine = StringDecryptor.decrypt("");
    private static final String romPropKeyTen = StringDecryptor.decrypt("");
    private static final String romPropKeyEleven = StringDecryptor.decrypt("");
    private static String cachedValue = "";
    /**
     * A value of -1 means the height has not been resolved. It stays -1 when the reflective lookup
     * fails, so the next call tries the lookup again.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * Loads a class and a method taking two Strings by reflection, then invokes it statically with
     * the property name and default. Any exception, such as a missing class or method, returns
     * defaultValue instead. getRomType passes "" as the default, so its TextUtils.isEmpty checks
     * treat absent, null and failed lookups alike.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            Method get = clazz.getMethod(StringDecryptor.decrypt(""), String.class, String.class);
            value = (String) get.invoke(clazz, propName, defaultValue);
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return defaultValue;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }


    /**
     * Invokes a no-argument method on a reflectively loaded class and compares the result's string
     * form with an expected value, ignoring case. A null result gives false, and any Throwable is
     * logged through SALog and also gives false.
     */
    public static boolean hasRomFlag() {
        try {
            Class<?> c = Class.forName(StringDecryptor.decrypt(""));
            String expectedValue = StringDecryptor.decrypt("");
            Method get = c.getMethod(StringDecryptor.decrypt(""));
            Object obj = get.invoke(c);
            if (obj == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            boolean matches = expectedValue.equalsIgnoreCase(obj.toString());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return matches;

        } catch (Throwable e) {
            SALog.i(StringDecryptor.decrypt(""), e.getMessage());
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;

        }

    }

    public static int getStatusBarHeight(Context context) {

        // On a cache hit there is no reflection at all.
        if (cachedStatusBarHeight != -1) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cachedStatusBarHeight;
        }
        try {
            Class<?> c = Class.forName(StringDecryptor.decrypt(""));
            // newInstance needs an accessible no-argument constructor. The field value is read as
            // a string and then parsed, so a non-numeric value throws NumberFormatException, which
            // is caught below and leaves the cache at -1.
            Object obj = c.newInstance();
            Field field = c.getField(StringDecryptor.decrypt(""));
            int resId = Integer.parseInt(field.get(obj).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedStatusBarHeight;
    }


    /**
     * Returns true only when context is non-null, the service lookup yields a ConnectivityManager,
     * and the active NetworkInfo exists and reports connected; every other path returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnect = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(StringDecryptor.decrypt(""));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    isConnect = networkInfo != null && networkInfo.isConnected();
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return isConnect;
    }


    /**
     * Runs only on SDK 19 and above. It sets the view's height to the status bar height and
     * reassigns the params so the view applies the change. Nothing changes when the view has no
     * layout params or the height lookup returned -1.
     */
    public static void setStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusHeight = getStatusBarHeight(context);
            if (layoutParams != null && statusHeight != -1) {
                layoutParams.height = statusHeight;
                view.setLayoutParams(layoutParams);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 判断ROM类型
     *
     * @return 1、2、3 或 5
     */
    public static int getRomType() {
        // Stays 1 when no property matches, and also when the file branch fails before any match.
        int result = 1;
        int compareVersion = 25;
        int arraySize = 10;
        // Above SDK 25 the method queries live properties through getSystemProperty; at 25 or
        // below it parses a file under Environment.getRootDirectory().
        if (Build.VERSION.SDK_INT > compareVersion) {
            // The checks run in this order: keys eight, nine or ten give 3, then keys one, two or
            // three give 2, then the key-four and five-to-seven group gives 5. Example: with
            // romPropKeyNine and romPropKeyOne both set, the result is 3.
            if (TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyEight, ""))
                    && TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyNine, ""))
                    && TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyTen, ""))) {
                if (TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyOne, ""))
                        && TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyTwo, ""))
                        && TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyThree, ""))) {
                    // && binds tighter than ||, so the marker test applies only to romPropKeyFour.
                    // A non-empty value for key five, six or seven alone is enough for 5.
                    if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyFour, "")) && DeviceUtils.getSystemProperty(romPropKeyFour, "").contains(romPropValueMarker)
                            || !TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeyFive, ""))
                            || !TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeySix, ""))
                            || !TextUtils.isEmpty(DeviceUtils.getSystemProperty(romPropKeySeven, ""))) {
                        for (int loopindex = 0; loopindex < arraySize; loopindex++) {

                        }
                        result = 5;
                    } else {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                } else {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    result = 2;
                }
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                result = 3;
            }


        } else {
            // This branch uses a different order: keys one, two and three come first and give 2,
            // then the group that gives 5, then eight, nine or ten give 3. Only null is tested
            // here, so a key with an empty value still counts. Example: a file holding
            // romPropKeyOne and romPropKeyEight gives 2, while the newer-SDK branch would give 3
            // for the same keys.
            Properties prop = null;
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), StringDecryptor.decrypt("")));
                prop = new Properties();
                prop.load(is);
                if (prop.getProperty(romPropKeyOne) != null || prop.getProperty(romPropKeyTwo) != null ||
                        prop.getProperty(romPropKeyThree) != null) {
                    for (int loopindex = 0; loopindex < arraySize; loopindex++) {

                    }
                    result = 2;
                } else if (prop.getProperty(romPropKeyFour) != null && prop.getProperty(romPropKeyFour).contains(romPropValueMarker) ||
                        prop.getProperty(romPropKeyFive) != null || prop.getProperty(romPropKeySix) != null ||
                        prop.getProperty(romPropKeySeven) != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    result = 5;
                } else if (prop.getProperty(romPropKeyEight) != null || prop.getProperty(romPropKeyNine) != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    result = 3;
                } else if (prop.getProperty(romPropKeyTen) != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    result = 3;
                } else {
                    for (int loopindex = 0; loopindex < arraySize; loopindex++) {

                    }
                }
                is.close();
                prop.clear();
            } catch (Exception e) {
                e.printStackTrace();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } finally {
                // Also runs after the in-try close, so the stream is released even when opening or
                // loading fails partway.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (prop != null) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
