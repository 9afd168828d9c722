package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.nj;

public final class ShowRewardAction implements nj {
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
