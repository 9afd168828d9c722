package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.nj;

public final class StartDialogActionB implements nj {
    public final GuideRewardStartDialog dialog;

    public StartDialogActionB(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleCloseAction();
        return null;
    }
}
