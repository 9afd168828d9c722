/*
 * Forwards every callback to a swappable delegate. Load success and load failure also go to a
 * fixed list of extra listeners, while show, click, close, reward and video events reach only the
 * delegate.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

/**
 * 把回调转给调用方的监听器，并通知额外登记的监听器
 */
public class AdListenerProxy implements IAdListener2 {
    /**
     * Volatile so that a delegate set from another thread is seen by the next callback; a null
     * delegate simply drops the events meant for it.
     */
    private volatile IAdListener delegate;
    private final List<IAdListener> extra;

    public AdListenerProxy(IAdListener delegate, List<IAdListener> extra) {
        this.delegate = delegate;
        this.extra = extra;
    }

    public void setDelegate(IAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
        // Extra listeners are called after the delegate and are not null-checked, so both the list
        // and its elements must be non-null.
        for (IAdListener listener : extra) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        if (delegate != null) {
            delegate.onAdFailed(msg);
        }
        for (IAdListener listener : extra) {
            listener.onAdFailed(msg);
        }
    }

    /**
     * From here on, events go to the delegate only.
     */
    @Override
    public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) {
            delegate.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (delegate != null) {
            delegate.onAdShowFailed(errorInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) {
            delegate.onRewardFinish();
        }
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) {
            delegate.onVideoFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) {
            delegate.onSkippedVideo();
        }
    }
}
