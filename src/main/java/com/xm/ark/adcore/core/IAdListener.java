/*
 * Callbacks an ad reports over its life: load result, show or show failure, click, close, and
 * reward and video completion.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 广告回调
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClosed();

    void onRewardFinish();

    void onVideoFinish();

    void onSkippedVideo();
}
