package com.quavafen.stepaward.module.dialog.guide.show;

import unnamed.nj;

public final class GuideShowRewardAction implements nj {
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
