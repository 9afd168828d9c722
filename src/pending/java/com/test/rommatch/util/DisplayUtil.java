package com.test.rommatch.util;

import android.content.Context;

import com.qmuiteam.qmui.util.OooOoo0;

public class DisplayUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return OooOoo0.oo00O0Oo(context);
    }

    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return OooOoo0.o0oooo0O(context, dp);
    }
}
