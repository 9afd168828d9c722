/*
 * Follows the app's activities through Application lifecycle callbacks. It keeps a weak reference
 * to the activity most recently created, started or resumed, and counts started activities to see
 * when the app enters the foreground or background. When the count rises to 1 it tells
 * DeviceActivateManager and posts a FOREGROUND NotifyChangeForegroundEvent on the default
 * EventBus. When the count drops to 0 it posts BACKGROUND. If the params name an activity whose
 * usage time is to be tracked, create, start and stop calls also go to a UsageTimeTracker,
 * together with the current started count.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.standard.StandardChecker;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.UsageTimeTracker;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null when the params are null or name no activity, so each forward to it checks for null
     * first.
     */
    private final UsageTimeTracker usageTimeTracker;
    private boolean isFirstLaunch = true;
    /**
     * Activities between onStart and onStop. For example, A starts (1, foreground event), B starts
     * (2), A stops (1), then B stops (0, background event).
     */
    private int startedCount;

    ActivityLifecycleTracker(SceneAdParams params) {
        String listenUsageTimeActivityFullName = (params == null) ? null : params.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(listenUsageTimeActivityFullName)) {
            usageTimeTracker = null;
        } else {
            usageTimeTracker = new UsageTimeTracker(listenUsageTimeActivityFullName);
        }
    }

    /**
     * Static, so it is shared by every tracker instance. The reference is weak, so holding it does
     * not stop an activity from being garbage collected.
     */
    private static WeakReference<Activity> currentActivityRef;

    /**
     * Keeps the reference if it already points to this activity. Otherwise it clears the old
     * reference, so the second check sees null and installs a new reference to the given activity.
     */
    private void updateCurrentActivity(Activity activity) {
        WeakReference<Activity> previousRef = currentActivityRef;
        if (previousRef != null) {
            if (previousRef.get() != activity) {
                currentActivityRef.clear();
            }
        }

        WeakReference<Activity> ref = currentActivityRef;
        if (ref == null || ref.get() == null) {
            currentActivityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Returns null both before any activity has been seen and after the tracked activity was
     * destroyed or collected.
     */
    static Activity getCurrentActivity() {
        if (currentActivityRef == null) {
            return null;
        }

        return currentActivityRef.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StringDecryptor.decrypt("");
        String msg = StringDecryptor.decrypt("") + activity.getLocalClassName();
        updateCurrentActivity(activity);
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityCreated(activity);
        }

        if (isFirstLaunch) {
            isFirstLaunch = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so destroying
        // another activity leaves the current one in place.
        if (currentActivityRef != null) {
            if (currentActivityRef.get() == activity) {
                currentActivityRef.clear();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecryptor.decrypt("");
        String msg = StringDecryptor.decrypt("") + activity.getLocalClassName();
        updateCurrentActivity(activity);
        // Runs on every resume, not only the first one.
        StandardChecker.showIfNeeded(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        StringDecryptor.decrypt("");
        String msg = StringDecryptor.decrypt("") + activity.getLocalClassName();

        updateCurrentActivity(activity);
        startedCount++;
        //Switch back foreground
        if (startedCount == 1) {
            // Called only on the switch to the foreground; the background switch only posts the
            // event.
            DeviceActivateManager.getInstance().onAppForeground();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(NotifyChangeForegroundEvent.FOREGROUND));
        }
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When this reaches 0, no started activity remains and the app counts as being in the
        // background.
        startedCount--;
        //Switch back background
        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(NotifyChangeForegroundEvent.BACKGROUND));
        }
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityStopped(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
