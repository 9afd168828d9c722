/*
 * Initializes the app's libraries and SDKs in a fixed order at process start, then registers a
 * lifecycle listener that turns per-activity callbacks into app-level foreground and background
 * events. The listener counts started activities: the start that lifts the count from zero is an
 * app entry, and the stop that returns it to zero is an app exit. The hot-start and app-state
 * services are fetched once here and shared by every callback.
 */
package com.obraren.step_obraren.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.Network;
import com.obraren.tool.web.LaunchDispatcher;
import com.quavafen.stepaward.base.utils.AppInitializer;
import com.quavafen.stepaward.business.utils.AppLaunchState;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.StatisticsManager;

import unnamed.AppStateService;
import unnamed.IHotStartService;
import unnamed.OuidSdk;

/**
 * 应用入口：初始化各模块，并把页面生命周期交给前后台服务与热启动服务
 */
public class StepApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Helpers elsewhere in this code reach the application through Utils.getApp(), which
        // depends on this call having run first.
        Utils.init(this);
        ARouter.init(this);
        Network.init(this);
        AdCoreSdk.init(this, new SceneAdParams());
        OuidSdk.init(this);
        LaunchDispatcher.loadHandlers(this);
        IHotStartService hotStartService = ModuleService.getService(IHotStartService.class);
        AppStateService appStateService = ModuleService.getService(AppStateService.class);
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(hotStartService, appStateService));
        AppInitializer.INSTANCE.startServices(this);
    }

    private static class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        private final IHotStartService hotStartService;
        private final AppStateService appStateService;
        /**
         * Number of activities between onStart and onStop; it goes above one when a new activity
         * starts before the previous one stops.
         */
        private int startedCount;
        /**
         * False until the first foreground entry, so the cold launch is not reported as a return
         * to the app.
         */
        private boolean launched;

        LifecycleCallbacks(IHotStartService hotStartService, AppStateService appStateService) {
            this.hotStartService = hotStartService;
            this.appStateService = appStateService;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            appStateService.onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment tests the old value, so only the 0 to 1 step enters. Example:
            // launching A goes 0 to 1, sets launched without backToApp; opening B goes 1 to 2 and
            // does nothing; leaving and coming back later goes 0 to 1 again and now calls
            // backToApp.
            if (startedCount++ == 0) {
                if (launched) {
                    appStateService.backToApp(activity);
                }
                launched = true;
                hotStartService.onActivityEnter(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume, including moves between pages inside the app, reports the page's
            // simple class name with the hot-launch state.
            hotStartService.onPageState(activity.getClass().getSimpleName(), AppLaunchState.hotLaunch);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement tests the new value, so only the stop that brings the count from 1 to
            // 0 reports leaving the app.
            if (--startedCount == 0) {
                appStateService.leaveApp(activity);
                // The statistics manager is told only about going to the background here; this
                // listener sends it nothing on return to the foreground.
                StatisticsManager.getInstance(activity).onForegroundChanged(false);
                hotStartService.onActivityLeave(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            appStateService.onActivityDestroyed(activity);
        }
    }
}
