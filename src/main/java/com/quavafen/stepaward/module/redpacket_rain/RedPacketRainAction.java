/*
 * Wraps ShowAwardDialogActivity.onRedPacketRainAction as a Kotlin no-argument function, so code
 * that accepts a Function0 can start the red packet rain step on that activity.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import kotlin.jvm.functions.Function0;

public final class RedPacketRainAction implements Function0<Object> {
    public final ShowAwardDialogActivity activity;

    public RedPacketRainAction(ShowAwardDialogActivity showAwardDialogActivity) {
        this.activity = showAwardDialogActivity;
    }

    /**
     * Runs the activity callback and gives back null, because the call produces no result.
     */
    @Override
    public final Object invoke() {
        this.activity.onRedPacketRainAction();
        return null;
    }
}
