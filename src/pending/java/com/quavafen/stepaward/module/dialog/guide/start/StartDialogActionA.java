package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.nj;

public final class StartDialogActionA implements nj {
    public final GuideRewardStartDialog dialog;

    public StartDialogActionA(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleStartAction();
        return null;
    }
}
