package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainResumeAction implements NoArgFunction {
    public final MainActivity activity;

    public MainResumeAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onResumeAction();
        return null;
    }
}
