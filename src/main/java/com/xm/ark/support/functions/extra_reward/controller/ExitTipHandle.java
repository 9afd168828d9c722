/*
 * Decides whether leaving a reward module is intercepted by an exit reminder, returning true only
 * when the dialog was actually shown. The per-module last-shown time is read and then written
 * through ExtraRewardController under the same module name.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.app.Activity;
import android.text.format.DateUtils;

import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.base.beans.AdModuleExcitationBean;

public class ExitTipHandle {

    public static boolean Intercept(Activity activity, AdModuleExcitationBean ex) {
        if (ex != null && ex.getExitPopupSwitch() == 1 && ex.getUsableAwardCount() > 0) {

            String moduleName = ex.getModuleName();
            long lastShowTime = ExtraRewardController.getIns(activity).getLastShowExitPopTime(moduleName);
            // At most one reminder per module per calendar day; a module never shown reads 0,
            // which is not today, so it passes.
            if (DateUtils.isToday(lastShowTime)) {
                return false;
            }

            DayRewardExitTipDialog exitTipDialog = new DayRewardExitTipDialog(activity);
            exitTipDialog.showExitTip(ex);
            ExtraRewardController.getIns(activity).recordExitTipTime(moduleName);
            return true;
        }
        return false;
    }
}
