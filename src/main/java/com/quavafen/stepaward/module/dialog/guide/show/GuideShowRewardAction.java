/*
 * Adapts a Kotlin no-argument function to the activity: each invoke calls handleRewardShown on the
 * activity given to the constructor and returns null.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

import kotlin.jvm.functions.Function0;

public final class GuideShowRewardAction implements Function0<Object> {
    public final GuideShowRewardDialogActivity activity;

    public GuideShowRewardAction(GuideShowRewardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleRewardShown();
        return null;
    }
}
