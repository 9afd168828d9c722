package com.quavafen.stepaward.module.lauch;

import unnamed.nj;

public final class LaunchAdEnableTask implements nj {
    public final LaunchAdActivity activity;
    public final boolean enabled;

    public LaunchAdEnableTask(LaunchAdActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        activity.setAdEnabled(enabled);
        return null;
    }
}
