/*
 * Static flags describing the current return to the foreground, shared by every class that reads
 * or sets them. onLeaveApp clears all three, so each return starts from false. onBackToApp only
 * logs the flags with the returning activity's name, using logPrefix as the tag.
 */
package com.quavafen.stepaward.business.utils;

import android.app.Activity;

/**
 * 热启动（从后台切回）时的状态
 */
public class AppLaunchState {
    public static String logPrefix = "AppLaunch";

    /** 切回时的页面是首页 */
    public static boolean backToMain;
    /** 本次回到前台是热启动 */
    public static boolean hotLaunch;
    /** 切回时的页面是签到页 */
    public static boolean backToSign;

    public static void onBackToApp(Activity activity) {
        LogUtils.d(logPrefix, "back to app: " + activity.getLocalClassName() + " main=" + backToMain + " sign=" + backToSign);
    }

    public static void onLeaveApp() {
        hotLaunch = false;
        backToMain = false;
        backToSign = false;
    }
}
