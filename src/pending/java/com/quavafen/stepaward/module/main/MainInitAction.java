package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainInitAction implements NoArgFunction {
    public final MainActivity activity;

    public MainInitAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onInitAction();
        return null;
    }
}
