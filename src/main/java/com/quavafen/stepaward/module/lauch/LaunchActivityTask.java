/*
 * Stateless Function0 singleton; each invoke calls LaunchActivity.recordLaunch and returns null,
 * so that static call can be passed as a callback.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchActivityTask implements Function0<Object> {
    public static final LaunchActivityTask INSTANCE = new LaunchActivityTask();
    private LaunchActivityTask(){}
    @Override
    public final Object invoke() {
        LaunchActivity.recordLaunch();
        return null;
    }

}
