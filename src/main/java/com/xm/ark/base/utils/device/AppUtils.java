package com.xm.ark.base.utils.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * 打开页面，找不到页面或不允许打开时不抛出
     *
     * @return 是否已打开
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
}
