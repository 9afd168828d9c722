/*
 * Stateless Function0 singleton; each invoke calls LaunchAdActivity.recordLaunch and returns null,
 * so that static call can be passed as a callback.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchAdActivityTask implements Function0<Object> {
    public static final LaunchAdActivityTask INSTANCE = new LaunchAdActivityTask();
    private LaunchAdActivityTask(){}
    @Override
    public final Object invoke() {
        LaunchAdActivity.recordLaunch();
        return null;
    }

}
