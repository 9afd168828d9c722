/*
 * Tracks the app moving between foreground and background and keeps the stack of live activities.
 * onActivityCreated sets the static atEntryScreen flag when a launch or main screen is created.
 * While that flag is set, shouldFilter makes backToApp skip the return handling once. shouldFilter
 * also skips plugin activities and a list of third-party, launch and login screens. An unfiltered
 * return runs the hot-return helpers only when three user conditions hold, while leaveApp marks
 * background state on every leave. The class is registered as a routed service under the given
 * path.
 */
package com.obraren.step_obraren.application;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.base.ActivityStack;
import com.quavafen.stepaward.business.utils.AppLaunchState;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.module.appQuit.AppQuitUtils;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.lauch.LaunchGuard;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationPrefs;
import unnamed.AppStateService;

@Route(path = "/activity_manager/provider/mallProviderService")
public class AppFrontTracker implements AppStateService {

    private List<Class<?>> excludedClasses = new ArrayList<>();
    /**
     * Static, so it is shared by all instances. It stays true from the creation of a launch or
     * main activity until backToApp filters a return or leaveApp leaves from such a screen.
     */
    public static boolean atEntryScreen;

    /**
     * The context is ignored; all state used here is static or set through the callbacks below.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Only activities whose class name contains the app's package name are checked. For those, the
     * answer comes from a static isOA(Activity) found by reflection on the named class. Any
     * reflection failure is printed, and the activity then counts as not a plugin, as do
     * activities outside the package.
     */
    private boolean isPluginActivity(Activity activity) {
        if (activity.getClass().getName().contains(activity.getPackageName())) {
            Class<?> classRegistryClass;
            try {
                classRegistryClass = Class.forName("jp.j.buffer.A");
                Method isRegisteredActivityMethod = classRegistryClass.getMethod("isOA", Activity.class);
                final boolean isRegisteredActivity = (boolean) isRegisteredActivityMethod.invoke(null, activity);
                for (int i = 0; i < 10; i++) {}
                return isRegisteredActivity;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * 需要过滤掉的特殊页面
     *
     * @param activity
     * @return
     */
    private boolean shouldFilter(Activity activity) {
        if (isPluginActivity(activity)) {
            //插件的activity直接return true
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }

        if (atEntryScreen) {
            //如果处于入口页面，直接return true
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }

        // getLocalClassName drops the package prefix only for classes in the app's own package, so
        // third-party activities keep full names and entries like com.bytedance can match.
        String currentActClassName = activity.getLocalClassName();
        if (currentActClassName.contains("huyimagicoapath")) {
            LogUtils.d("devtest", "needToFilter true, current act = " + currentActClassName);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }

        // Matching uses substrings, so "LaunchActivity" also matches a name such as
        // MainLaunchActivity. The first match returns true at once.
        String[] backFilterArray = new String[]{"LSActivity", "com.bytedance", "net.keep", "com.qq", "com.fanjun.keeplive.activity", "LaunchActivity",
                "LaunchAdActivity", "AliasMainActivity", "WallPaperAnimActivity", "NotifyTopPushActivity", "NotifyTopPushActivity",
                "PortraitADActivity", "LoginActivity", "com.github.common"};
        //通过前台切换切回app后的页面类名通过这里的contains方法来做判断，如果是上面那些页面就return true
        for (int i = 0; i < backFilterArray.length; i++) {
            if (currentActClassName.contains(backFilterArray[i])) {
                LogUtils.d("devtest", "needToFilter true, current act = " + currentActClassName);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }

        LogUtils.d("devtest", "needToFilter false, current act = " + currentActClassName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public void backToApp(Activity activity) {
        // Every filtered return clears atEntryScreen, so an entry screen suppresses only the first
        // return after it is created.
        if (shouldFilter(activity)) {
            //如果是过滤掉的页面
            atEntryScreen = false;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        String debugLog = AppLaunchState.logPrefix
                + "热启动"
                + "   自然量：：："
                + ActivationPrefs.isOrganicUser()
                + ":::是否是新人:::"
                + !GuideRewardUtils.isFinishGuide()
                + "：：注册当日：："
                + (LaunchGuard.INSTANCE.isStored());

        // Hot-return handling runs only for non-organic users who have finished the guide and for
        // whom LaunchGuard reports nothing stored. In any other case nothing changes.
        if (!ActivationPrefs.isOrganicUser()
                && GuideRewardUtils.isFinishGuide() && !LaunchGuard.INSTANCE.isStored()
        ) {
            //前台切回

            atEntryScreen = false;

            // Reverses the background flag that leaveApp sets.
            ActivityStack.inBackground = false;

            GuideRewardUtils.backToApp();

            AppQuitUtils.onBackToApp(activity);

            // These flags record where the return landed: the main screen, or either sign screen.
            // AppLaunchState.onBackToApp is called only after they are set.
            AppLaunchState.backToMain = activity instanceof MainActivity;
            AppLaunchState.hotLaunch = true;
            AppLaunchState.backToSign = activity instanceof SignActivity || activity instanceof SignInDialogActivity;

            AppLaunchState.onBackToApp(activity);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    @Override
    public void leaveApp(Activity activity) {
        //前台切到后台
        String leaveAppClassName = activity.getLocalClassName();

        String debugLog = AppLaunchState.logPrefix + ":::leaveApp:::" + leaveAppClassName;

        // Leaving from an entry screen clears the flag, so the next return is not filtered because
        // of it. Substring matching means AliasMainActivity counts here too.
        if (leaveAppClassName.contains("LaunchActivity") || leaveAppClassName.contains("MainActivity") || leaveAppClassName.contains("LaunchAdActivity")) {
            atEntryScreen = false;
        }

        // Unlike backToApp, leaving applies no filter, so every leave sets background state and
        // notifies both helpers.
        ActivityStack.inBackground = true;
        AppQuitUtils.onLeaveApp(activity);
        AppLaunchState.onLeaveApp();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        String acName = activity.getLocalClassName();
        String debugLog = AppLaunchState.logPrefix + ":::onActivityCreated:::" + activity.getLocalClassName();

        // Substring matching applies here as well. Any other created activity clears the flag, so
        // it reflects only the most recently created activity.
        if (acName.contains("LaunchActivity") || acName.contains("MainActivity") || acName.contains("LaunchAdActivity")) {
            atEntryScreen = true;
        } else {
            atEntryScreen = false;
        }

        // Only activities whose local class name contains com.obraren are pushed onto the stack.
        if (activity.getLocalClassName().contains("com.obraren")) {
            ActivityStack.getInstance().add(activity);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal is attempted for every destroyed activity, including ones that were never added.
        ActivityStack.getInstance().remove(activity);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
