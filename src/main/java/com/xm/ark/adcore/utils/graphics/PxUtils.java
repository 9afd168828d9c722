/*
 * Converts between pixels and dp using the system display density.
 */
package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * 像素与 dp 换算（按屏幕密度）
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static float px2dip(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
