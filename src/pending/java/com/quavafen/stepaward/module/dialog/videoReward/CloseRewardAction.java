package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.nj;

public final class CloseRewardAction implements nj {
    public final VideoDialogRewardActivity activity;

    public CloseRewardAction(VideoDialogRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.closeReward();
        return null;
    }
}
