package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * 像素与 dp 换算
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static float px2dip(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
