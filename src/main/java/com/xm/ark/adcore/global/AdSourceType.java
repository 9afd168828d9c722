/*
 * Ad formats: banner, interstitial, full-screen and rewarded video, native and splash.
 */
package com.xm.ark.adcore.global;

/**
 * 广告形式
 */
public enum AdSourceType {
    BANNER,
    INTERACTION,
    FULL_VIDEO,
    REWARD_VIDEO,
    NATIVE,
    SPLASH
}
