package com.xm.ark.utils;

import android.content.res.Resources;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 系统状态栏高度（像素），系统未给出时为 0
     */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
