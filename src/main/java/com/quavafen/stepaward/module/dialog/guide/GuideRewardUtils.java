/*
 * Reads the guide-finished flag from preferences under a decrypted key. It also sends an analytics
 * event when such a user comes back to the app.
 */
package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * 新人引导奖励
 */
public class GuideRewardUtils {
    /** 新人引导是否已完成：领奖后 GuideShowRewardLoader 记下的标记 */
    public static boolean isFinishGuide() {
        return PrefsUtils.getBoolean(StringDecryptor.decrypt(""));
    }

    /** 完成引导的用户切回应用 */
    public static void backToApp() {
        AnalyticsTracker.trackEvent("guide_finished_back_to_app");
    }
}
