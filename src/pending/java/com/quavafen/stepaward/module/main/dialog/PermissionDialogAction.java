package com.quavafen.stepaward.module.main.dialog;

import unnamed.NoArgFunction;

public final class PermissionDialogAction implements NoArgFunction {
    public final PermissionAwardDialogActivity activity;

    public PermissionDialogAction(PermissionAwardDialogActivity permissionAwardDialogActivity) {
        this.activity = permissionAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onDialogAction();
        return null;
    }
}
