/*
 * Sizes a placeholder view to the status bar height, read from the system dimension resource, and
 * switches the status bar to dark text and icons.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏：高度、占位视图与浅色状态栏
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height resource, and a placeholder
        // then collapses to zero height.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** 把占位视图的高度设为状态栏高度 */
    public static void setFadeStatusBarHeight(Context context, View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        int height = getStatusBarHeight(context.getResources());
        if (params == null) {
            // A view not yet attached to a layout has no params. The new params fill the parent's
            // width.
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /** 状态栏文字与图标用深色 */
    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing in the flag keeps the system UI flags already set. The flag has effect only from
        // Android 6.0.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
