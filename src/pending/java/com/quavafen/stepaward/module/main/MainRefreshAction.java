package com.quavafen.stepaward.module.main;

import unnamed.NoArgFunction;

public final class MainRefreshAction implements NoArgFunction {
    public final MainActivity activity;

    public MainRefreshAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onRefreshAction();
        return null;
    }
}
