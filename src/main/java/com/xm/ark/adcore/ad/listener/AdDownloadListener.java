/*
 * Records the latest download callback for an app ad as one of six state constants, plus the app
 * name, for other code to read through the getters.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 应用类广告的下载进度：记下该加载器对应的下载状态
 */
public class AdDownloadListener implements TTAppDownloadListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_INSTALLED = 5;

    private final AdLoader loader;
    /**
     * Starts idle, and each callback overwrites the state, so it reflects only the most recent
     * event.
     */
    private int state = STATE_IDLE;
    private String appName;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    public int getState() {
        return state;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public void onIdle() {
        state = STATE_IDLE;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        state = STATE_ACTIVE;
        this.appName = appName;
    }

    /**
     * Pause and failure update only the state, so appName keeps the value from the last active,
     * finished or installed callback.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        state = STATE_PAUSED;
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        state = STATE_FAILED;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        state = STATE_FINISHED;
        this.appName = appName;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        state = STATE_INSTALLED;
        this.appName = appName;
    }
}
