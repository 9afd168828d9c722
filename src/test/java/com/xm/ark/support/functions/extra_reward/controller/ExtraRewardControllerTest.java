/*
 * Checks ExtraRewardController.needShowPlayEndDialog. It is true only for a non-null bean with no
 * usable awards whose module has no play-end showing recorded today.
 * recordLastAutoShowRewardDialogTime stores that record in preferences, so it still holds for a
 * controller built after the singleton is cleared.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExtraRewardControllerTest {

    @Test
    public void playEndDialogShowsOnceADayOnlyWhenNoRewardIsLeft() {
        // the platform's DateUtils reads Robolectric's clock: set it to the wall clock the app code reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReflectionHelpers.setStaticField(ExtraRewardController.class, "instance", null);
        ExtraRewardController controller = ExtraRewardController.getIns(RuntimeEnvironment.getApplication());
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("game");
        bean.setUsableAwardCount(2);
        assertFalse(controller.needShowPlayEndDialog(bean));
        // A null bean is declined rather than causing a throw.
        assertFalse(controller.needShowPlayEndDialog(null));

        bean.setUsableAwardCount(0);
        assertTrue(controller.needShowPlayEndDialog(bean));
        // Recording a showing for the module blocks any further ones that day.
        controller.recordLastAutoShowRewardDialogTime("game");
        assertFalse(controller.needShowPlayEndDialog(bean));

        // a new start reads the record back from the preferences
        ReflectionHelpers.setStaticField(ExtraRewardController.class, "instance", null);
        assertFalse(ExtraRewardController.getIns(RuntimeEnvironment.getApplication()).needShowPlayEndDialog(bean));
    }
}
