/*
 * Checks when ExitTipHandle.Intercept holds back leaving a module to show a reward tip. The exit
 * popup switch must be on and usable awards must remain, and the tip shows once per module per
 * day. A shown tip is a dialog whose progress bar reads todayAward out of totalAward, and its
 * continue button closes it. The ExtraRewardController singleton is cleared first so no cached
 * state carries in.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ProgressBar;

import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExitTipHandleTest {

    @Test
    public void exitTipShowsOnceADayPerModuleWhileRewardsRemain() {
        // the platform's DateUtils reads Robolectric's clock: set it to the wall clock the app code reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReflectionHelpers.setStaticField(ExtraRewardController.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("game");
        bean.setExitPopupSwitch(1);
        bean.setUsableAwardCount(0);
        // The switch is on but no usable awards are left, so nothing is intercepted.
        assertFalse(ExitTipHandle.Intercept(activity, bean));
        bean.setExitPopupSwitch(0);
        bean.setUsableAwardCount(3);
        // Awards are left but the switch is off, so again nothing is intercepted and no dialog
        // appears.
        assertFalse(ExitTipHandle.Intercept(activity, bean));
        assertEquals(null, ShadowDialog.getLatestDialog());

        bean.setExitPopupSwitch(1);
        bean.setTotalAward(100);
        bean.setTodayAward(40);
        assertTrue(ExitTipHandle.Intercept(activity, bean));
        // The dialog is shown through the main looper, which must run before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        ProgressBar progress = tip.findViewById(R.id.reward_progress);
        assertEquals(100, progress.getMax());
        // The bar's max is totalAward and its progress is todayAward, here 100 and 40.
        assertEquals(40, progress.getProgress());

        tip.findViewById(R.id.continue_play_btn).performClick();
        assertFalse(tip.isShowing());
        // Closing records today's showing, so a second Intercept on the same day declines.
        assertFalse("shown once today", ExitTipHandle.Intercept(activity, bean));
    }
}
