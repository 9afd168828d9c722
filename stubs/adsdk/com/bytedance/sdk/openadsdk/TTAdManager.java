/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): makes the ad loader and bidding tokens.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A token naming the slot, so a bidding server can tell requests apart. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        return slot.getCodeId() + ":" + adType + ":" + (express ? 1 : 0);
    }
}
