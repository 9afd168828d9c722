/*
 * Forwards debug messages to android.util.Log under the given tag.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
