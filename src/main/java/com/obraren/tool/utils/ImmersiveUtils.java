/*
 * Toggles only the light-status-bar bit in the decor view's system UI flags, keeping every other
 * bit as it was, so dark status bar text is switched on or off.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式状态栏
 */
public class ImmersiveUtils {

    /** dark 为 true 时状态栏文字用深色（浅色背景上），否则用浅色 */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
