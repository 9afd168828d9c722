/*
 * Function0 callback that captures a LaunchAdActivity and a flag when built; each invoke passes
 * that same flag to the activity's setAdEnabled and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchAdEnableTask implements Function0<Object> {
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
