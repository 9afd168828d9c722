package com.quavafen.stepaward.module.lauch;

import unnamed.nj;

public final class LaunchAdActivityTask implements nj {
    public static final LaunchAdActivityTask INSTANCE = new LaunchAdActivityTask();
    private LaunchAdActivityTask(){}
    @Override
    public final Object invoke() {
        LaunchAdActivity.access$10800();
        return null;
    }

}
