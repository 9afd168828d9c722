/*
 * Exposes close and reward to JavaScript in a WebView through the Android JavascriptInterface
 * bridge, registered under the NAME_INTERFACE constant. close asks the hosting container from the
 * base class to close. reward sets the static RewardState.rewarded flag, which the rest of the app
 * shares.
 */
package com.xm.ark.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.RewardState;

/**
 * @description H5交互类
 */
@Keep
public class TuiAHdWebInterface extends BaseWebInterface {


    public static final String NAME_INTERFACE = StringDecryptor.decrypt("");

    public TuiAHdWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    @JavascriptInterface
    public void close() {

        IBaseWebViewContainer container = getContainer();
        // The container can be absent, for example once the page is detached; in that case close
        // does nothing to the host.
        if (container != null) {
            container.close();
        }
        StringDecryptor.decrypt("");
    }

    @JavascriptInterface
    public void reward(String info) {
        // Only this class sets the flag here, and it never clears it. Once a page calls reward,
        // the flag stays true until other code resets it.
        RewardState.rewarded = true;
        String message = StringDecryptor.decrypt("") + info;
    }

}
