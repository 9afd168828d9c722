package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainLoadAction implements NoArgFunction {
    public final MainActivity activity;

    public MainLoadAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onLoadAction();
        return null;
    }
}
