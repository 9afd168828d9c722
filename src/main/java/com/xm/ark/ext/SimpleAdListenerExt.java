/*
 * Extends AdLoadListener with a simpler hook for show failures.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 空实现的广告回调，按需覆写；展示失败时不带错误信息回调 onAdShowFailed()
 */
public class SimpleAdListenerExt extends AdLoadListener {

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // A subclass that overrides onAdShowFailed(ErrorInfo) stops this forwarding unless it
        // calls super.
        onAdShowFailed();
    }

    public void onAdShowFailed() {
    }
}
