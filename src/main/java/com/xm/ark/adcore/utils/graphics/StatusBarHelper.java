/*
 * Static pass-throughs to StatusBarUtil for sizing a status bar view, reading the status bar
 * height and switching to a light status bar.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {

    public static void fadeStatusBar(Context context, View statusBarView) {
        StatusBarUtil.setFadeStatusBarHeight(context,statusBarView);
    }

    public static int getStatusBarHeight(Resources resources) {
        return StatusBarUtil.getStatusBarHeight(resources);
    }

    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
    }

}
