/*
 * Null-guarded wrappers over QMUIDisplayHelper: with no Context they return 0, otherwise the
 * status-bar height and dp-to-pixel value come straight from that library.
 */
package com.test.rommatch.util;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DisplayUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return QMUIDisplayHelper.getStatusBarHeight(context);
    }

    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return QMUIDisplayHelper.dp2px(context, dp);
    }
}
