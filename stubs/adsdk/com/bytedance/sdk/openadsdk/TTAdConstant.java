/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): the constants the app passes.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
