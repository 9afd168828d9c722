/*
 * Records which page the user left from and when. On return it sends one app_back event with that
 * page and the whole seconds spent away; for example, 95,400 ms gives 95. Clearing leftPage
 * afterwards means a return with no recorded leave, or a second return, sends nothing.
 */
package com.quavafen.stepaward.module.appQuit;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * 离开应用与切回应用的统计
 */
public class AppQuitUtils {
    private static String leftPage;
    private static long leftAt;

    public static void onLeaveApp(Activity activity) {
        leftPage = activity.getLocalClassName();
        leftAt = System.currentTimeMillis();
    }

    public static void onBackToApp(Activity activity) {
        if (leftPage == null) {
            return;
        }
        long awaySeconds = (System.currentTimeMillis() - leftAt) / 1000;
        AnalyticsTracker.trackEvent("app_back", "left_page", leftPage, "away_seconds", String.valueOf(awaySeconds));
        leftPage = null;
    }
}
