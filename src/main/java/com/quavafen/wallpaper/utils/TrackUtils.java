/*
 * Thin wrappers over AnalyticsTracker: one sends a page event with no properties, the other a page
 * event that carries the element under the key "element".
 */
package com.quavafen.wallpaper.utils;

import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * 壁纸页面的埋点
 */
public class TrackUtils {
    private static final String KEY_ELEMENT = "element";

    public static void trackPage(String page) {
        AnalyticsTracker.trackEvent(page);
    }

    public static void trackClick(String page, String element) {
        AnalyticsTracker.trackEvent(page, KEY_ELEMENT, element);
    }
}
