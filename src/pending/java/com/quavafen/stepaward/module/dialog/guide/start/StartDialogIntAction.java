package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.yj;

public final class StartDialogIntAction implements yj {
    public final GuideRewardStartDialog dialog;

    public StartDialogIntAction(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        this.dialog.handleSelection((Integer)value);
        return null;
    }
}
