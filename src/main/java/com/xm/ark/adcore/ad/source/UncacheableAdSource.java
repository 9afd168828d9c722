/*
 * An ad source that never caches and never plays video. It overrides isReady to always return
 * true, so the base ready flag set by initSucceed or initFailed has no effect on it.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 不可缓存的广告源
 */
public class UncacheableAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
    }

    @Override
    public boolean canCache(int type) {
        return false;
    }

    @Override
    public boolean isVideoAd(int adPosId) {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
