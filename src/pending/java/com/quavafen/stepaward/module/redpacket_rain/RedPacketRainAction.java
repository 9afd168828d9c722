package com.quavafen.stepaward.module.redpacket_rain;

import unnamed.NoArgFunction;

public final class RedPacketRainAction implements NoArgFunction {
    public final ShowAwardDialogActivity activity;

    public RedPacketRainAction(ShowAwardDialogActivity showAwardDialogActivity) {
        this.activity = showAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onRedPacketRainAction();
        return null;
    }
}
