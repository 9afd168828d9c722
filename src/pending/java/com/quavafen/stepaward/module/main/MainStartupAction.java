package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainStartupAction implements NoArgFunction {
    public final MainActivity activity;

    public MainStartupAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onStartupAction();
        return null;
    }
}
