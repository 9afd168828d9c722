/*
 * Adapts an option tap to Kotlin's Function1: invoke casts its argument to an Integer index for
 * handleSelection, so any other type throws ClassCastException and null throws
 * NullPointerException.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import kotlin.jvm.functions.Function1;

public final class StartDialogSelectAction implements Function1<Object, Object> {
    public final GuideRewardStartDialog dialog;

    public StartDialogSelectAction(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        this.dialog.handleSelection((Integer)value);
        return null;
    }
}
