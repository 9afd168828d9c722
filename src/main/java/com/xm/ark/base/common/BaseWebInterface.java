/*
 * Base for JavaScript interface objects. It holds the Context strongly but the WebView and its
 * container only through weak references, so getWebView and getContainer return null once those
 * objects have been collected.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 网页 JS 接口的基类：持有上下文、网页与其容器
 */
public class BaseWebInterface {
    private final Context context;
    private final WeakReference<WebView> webView;
    private final WeakReference<IBaseWebViewContainer> container;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.context = context;
        this.webView = new WeakReference<>(webView);
        this.container = new WeakReference<>(container);
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView.get();
    }

    public IBaseWebViewContainer getContainer() {
        return container.get();
    }
}
