/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): its entry point.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initialized;

    private TTAdSdk() {
    }

    public static void init(Context context, String appId) {
        initialized = appId != null;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
