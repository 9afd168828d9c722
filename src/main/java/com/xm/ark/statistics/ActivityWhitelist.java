/*
 * Keeps a set of activity class names that grows as names are added, and checks a name against it.
 * When the name is empty or absent, it formats the activity_show_invalid_activity string resource
 * with that name and passes the text to showInvalidToast. getInstance creates one shared instance
 * lazily, and StatisticsManager.trackActivityShow adds each shown name and then checks it.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityWhitelist {
    private final Set<String> activities;

    private static ActivityWhitelist instance;

    private ActivityWhitelist() {
        activities = new HashSet<>();
    }

    static ActivityWhitelist getInstance() {
        if (instance == null) {
            instance = new ActivityWhitelist();
        }
        return instance;
    }

    /**
     * A null or empty name fails before the set lookup, so it fails even if it was added.
     */
    private boolean isValidActivity(String activity) {
        if (TextUtils.isEmpty(activity)) {
            return false;
        }
        return activities.contains(activity);
    }

    void checkActivity(String currentActivity) {
        Context context = BaseApplicationProxy.getContext();
        if (!isValidActivity(currentActivity)) {
            showInvalidToast(context.getResources().getString(R.string.activity_show_invalid_activity, currentActivity));
        }
    }

    void addActivity(String activity) {
        activities.add(activity);
    }

    private void showInvalidToast(String text) {
    }
}
