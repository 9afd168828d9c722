/*
 * A no-argument Kotlin function that calls showReward on the given activity. It lets that step be
 * passed where a Function0 is expected, and invoke returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import kotlin.jvm.functions.Function0;

public final class ShowRewardAction implements Function0<Object> {
    public final VideoDialogRewardActivity activity;

    public ShowRewardAction(VideoDialogRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.showReward();
        return null;
    }
}
