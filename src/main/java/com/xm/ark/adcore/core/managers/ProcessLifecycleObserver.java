/*
 * Tracks whether the app is in the foreground by counting started activities, and tells registered
 * AdCacheObserver listeners on each change. getInstance creates the single instance on first use
 * and registers it for activity callbacks, but only when the SDK app context is an Application;
 * otherwise the count never moves and listeners are never told. Only onActivityStarted and
 * onActivityStopped change the count.
 */
package com.xm.ark.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xm.ark.adcore.core.AdCoreSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheObserver;

/**
 * 应用进程的前后台：页面启动计数从 0 变 1 为回到前台，变回 0 为进入后台，通知登记的观察者
 */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static ProcessLifecycleObserver instance;

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating.
     */
    private final List<AdCacheObserver> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    private ProcessLifecycleObserver() {
    }

    public static synchronized ProcessLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ProcessLifecycleObserver();
            Context context = AdCoreSdk.getAppContext();
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void addListener(AdCacheObserver listener) {
        listeners.add(listener);
    }

    public void removeListener(AdCacheObserver listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the start that moves the count from 0 to
        // 1 notifies, passing true.
        if (startedCount++ == 0) {
            for (AdCacheObserver listener : listeners) {
                listener.onFrequencyChanged(true);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero on a stop with no matching start; only
        // the stop that brings it to 0 notifies, passing false.
        if (startedCount > 0 && --startedCount == 0) {
            for (AdCacheObserver listener : listeners) {
                listener.onFrequencyChanged(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
