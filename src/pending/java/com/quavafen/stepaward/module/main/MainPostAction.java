package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainPostAction implements NoArgFunction {
    public final MainActivity activity;

    public MainPostAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onPostAction();
        return null;
    }
}
