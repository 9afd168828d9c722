package com.quavafen.stepaward.module.main;

import unnamed.OneArgFunction;

public final class MainStringAction implements OneArgFunction {
    public final MainActivity activity;

    public MainStringAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object value) {
        this.activity.onStringAction((String) value);
        return null;
    }
}
