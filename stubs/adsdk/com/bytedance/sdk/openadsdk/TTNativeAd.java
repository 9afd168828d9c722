/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): a native ad, whose parts the app draws itself.
 */
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTNativeAd {
    private final AdSlot slot;
    private boolean destroyed;

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    /** The ad's title: the placeholder names the slot it was served for. */
    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
