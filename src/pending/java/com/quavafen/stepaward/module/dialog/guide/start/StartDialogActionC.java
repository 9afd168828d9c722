package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.nj;

public final class StartDialogActionC implements nj {
    public final GuideRewardStartDialog dialog;

    public StartDialogActionC(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleRewardAction();
        return null;
    }
}
