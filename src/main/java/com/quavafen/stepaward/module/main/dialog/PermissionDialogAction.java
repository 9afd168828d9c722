/*
 * Wraps PermissionAwardDialogActivity.onDialogAction as a Kotlin no-argument function, so code
 * that accepts a Function0 can trigger the dialog activity's action.
 */
package com.quavafen.stepaward.module.main.dialog;

import kotlin.jvm.functions.Function0;

public final class PermissionDialogAction implements Function0<Object> {
    public final PermissionAwardDialogActivity activity;

    public PermissionDialogAction(PermissionAwardDialogActivity permissionAwardDialogActivity) {
        this.activity = permissionAwardDialogActivity;
    }

    /**
     * Runs the dialog activity's callback and gives back null, because the call produces no
     * result.
     */
    @Override
    public final Object invoke() {
        this.activity.onDialogAction();
        return null;
    }
}
