/*
 * Adapts the close button to Kotlin's Function0: invoke calls the dialog's handleCloseAction and
 * returns null as the unused result.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import kotlin.jvm.functions.Function0;

public final class StartDialogCloseAction implements Function0<Object> {
    public final GuideRewardStartDialog dialog;

    public StartDialogCloseAction(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleCloseAction();
        return null;
    }
}
