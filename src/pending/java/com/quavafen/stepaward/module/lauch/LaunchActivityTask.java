package com.quavafen.stepaward.module.lauch;

import unnamed.nj;

public final class LaunchActivityTask implements nj {
    public static final LaunchActivityTask INSTANCE = new LaunchActivityTask();
    private LaunchActivityTask(){}
    @Override
    public final Object invoke() {
        LaunchActivity.access$10800();
        return null;
    }

}
