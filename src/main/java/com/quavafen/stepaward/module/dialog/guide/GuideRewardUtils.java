package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * 新人引导奖励
 */
public class GuideRewardUtils {
    static final String KEY_GUIDE_FINISHED = "guide_reward_finished";

    /** 新人引导是否已完成 */
    public static boolean isFinishGuide() {
        return PrefsUtils.getBoolean(KEY_GUIDE_FINISHED);
    }

    /** 完成引导的用户切回应用 */
    public static void backToApp() {
        AnalyticsTracker.trackEvent("guide_finished_back_to_app");
    }
}
