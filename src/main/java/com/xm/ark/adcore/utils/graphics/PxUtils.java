package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * dp 与像素的换算（按屏幕密度）
 */
public class PxUtils {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
