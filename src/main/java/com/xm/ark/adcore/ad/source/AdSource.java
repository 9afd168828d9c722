/*
 * Base type for an ad source. A subclass names its type and implements init, then reports the
 * outcome by calling initSucceed or initFailed. Those two calls set the ready flag that isReady
 * returns. The other members are defaults that subclasses may override.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

public abstract class AdSource {

    /**
     * volatile, so a value written by the thread that finished init is seen by threads calling
     * isReady. It starts false.
     */
    private volatile boolean ready ;

    protected boolean needHandleActivityStart =  true;

    /**
     * 返回广告源类型
     */
    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams sceneAdParams);

    @Deprecated
    public boolean canCache(int adPosId) {
        return true;
    }

    @Deprecated
    public boolean isVideoAd(int adPosId) {
        return false;
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * Also clears a ready state left by an earlier initSucceed.
     */
    protected void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }

    public void personalEnable(boolean enable) {
        String key = getSourceType() + StringDecryptor.decrypt("");
    }

    public String getVersionName() {
        return null;
    }

    public int getVersionCode() {
        return 0;
    }

    public void initWhenActivityStart(Activity activity){
    }

    /**
     * By default this is the same as getSourceType.
     */
    public String getRealSourceType() {
        return getSourceType();
    }

    public void setRealSourceType(String type) {
    }

}
