package com.quavafen.stepaward.module.lauch;

import unnamed.nj;

public final class LaunchAdRefreshTask implements nj {
    public final LaunchAdActivity activity;
    public final boolean enabled;

    public LaunchAdRefreshTask(LaunchAdActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        activity.refreshAd(enabled);
        return null;
    }
}
