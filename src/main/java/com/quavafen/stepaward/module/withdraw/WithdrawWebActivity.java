package com.quavafen.stepaward.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.tool.network.CommonParams;
import com.quavafen.stepaward.base.utils.AnalyticsTracker;
import com.quavafen.stepaward.business.web.CustomWebFileInterface;
import com.quavafen.stepaward.module.login.LoginActivity;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * 提现网页：网页通过 withdraw 对象调用提现相关方法，通过 DSBridge 调用文件与权限方法
 */
public class WithdrawWebActivity extends AppCompatActivity implements WithdrawJsBridge {
    public static final String EXTRA_URL = "url";
    static final String JS_NAME = "withdraw";

    private DWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new DWebView(this);
        setContentView(webView);
        webView.addJavascriptInterface(this, JS_NAME);
        webView.addJavascriptObject(new CustomWebFileInterface(), null);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** 网页要求登录：打开登录页 */
    @JavascriptInterface
    @Override
    public void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @JavascriptInterface
    @Override
    public void reportWithdrawAmount(float amount, String orderId, long timestamp) {
        AnalyticsTracker.trackEvent("withdraw_amount", "amount", String.valueOf(amount),
                "order_id", String.valueOf(orderId), "timestamp", String.valueOf(timestamp));
    }

    @JavascriptInterface
    @Override
    public void finishWithdraw() {
        runOnUiThread(this::finish);
    }

    @JavascriptInterface
    @Override
    public String getToken() {
        return CommonParams.getToken();
    }

    /** 调网页的 onWithdrawResult 告知提现是否成功 */
    @Override
    public void onWithdrawResult(String isSuccess) {
        runOnUiThread(() -> webView.evaluateJavascript("onWithdrawResult(" + JSONObject.quote(isSuccess) + ")", null));
    }

    @JavascriptInterface
    @Override
    public void close() {
        finishWithdraw();
    }
}
