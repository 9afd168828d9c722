/*
 * Receives the outcome of an Alipay login: an error message or an AliLoginResult.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝登录的回调
 */
public interface IAliCallback {
    void onLoginFailure(String error);

    void onLoginSuccessful(AliLoginResult response);
}
