/*
 * Listener given to a loader's platform code. Load outcomes go back into the loader, through
 * onLoadSucceed or through loadFailStat then loadNext, so the chain sees them. Show, click, close,
 * reward and video events go to the listener of whichever chain the loader is bound to at that
 * moment, looked up per event. Events are dropped until the loader field is set, and after the
 * loader is destroyed.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 加载器的回调：加载成功或失败交给加载器所在的加载链，其余事件转给加载链的监听器（即当前 AdWorker 的监听器）
 */
class AdLoaderCallback implements IAdListener {
    /**
     * Set by AdLoadStarter after the factory returns; events arriving before that are ignored.
     */
    AdLoader loader;

    private IAdListener target() {
        // Resolved on each event, so after AdLoaderBase rebinds a cached loader, later events
        // reach the new chain's listener.
        AdLoadController controller = loader == null ? null : loader.getController();
        return controller == null ? null : controller.getListener();
    }

    @Override
    public void onAdLoaded() {
        if (loader != null) {
            loader.onLoadSucceed();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        if (loader != null) {
            // The message is stored first because loadNext passes lastError on to the chain.
            loader.loadFailStat(msg);
            loader.loadNext();
        }
    }

    @Override
    public void onAdClicked() {
        IAdListener target = target();
        if (target != null) {
            target.onAdClicked();
        }
    }

    @Override
    public void onAdShowed() {
        IAdListener target = target();
        if (target != null) {
            target.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        IAdListener target = target();
        if (target != null) {
            target.onAdShowFailed(errorInfo);
        }
    }

    @Override
    public void onAdClosed() {
        IAdListener target = target();
        if (target != null) {
            target.onAdClosed();
        }
    }

    @Override
    public void onRewardFinish() {
        IAdListener target = target();
        if (target != null) {
            target.onRewardFinish();
        }
    }

    @Override
    public void onVideoFinish() {
        IAdListener target = target();
        if (target != null) {
            target.onVideoFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        IAdListener target = target();
        if (target != null) {
            target.onSkippedVideo();
        }
    }
}
