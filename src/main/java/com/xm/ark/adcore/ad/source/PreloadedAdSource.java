/*
 * An ad source that is ready as soon as it is built. It does nothing in init and reports every
 * position as cacheable and none as video.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

public class PreloadedAdSource extends AdSource {

    /**
     * Marks it ready in the constructor, so isReady is true before init is ever called.
     */
    public PreloadedAdSource() {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
    }

    @Override
    public boolean canCache(int type) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPosId) {
        return false;
    }

}
