/*
 * Keeps one process-wide list of open activities plus a static flag for whether the app is in the
 * background. Callers add an activity when it opens and remove it when it closes, and every caller
 * shares the same list through getInstance.
 */
package com.quavafen.stepaward.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内打开中的页面
 */
public class ActivityStack {
    /** 应用是否在后台 */
    public static boolean inBackground;

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
