package com.quavafen.stepaward.module.dialog.guide.start;

import kotlin.jvm.functions.Function0;

public final class StartDialogActionB implements Function0<Object> {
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
