/*
 * Receives WeChat login events: the logged-in user, the raw SDK response and the authorization
 * result.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录的回调
 */
public interface IWxCallback {
    void loginCallback(WxUserLoginResult wxUserLogin);

    void onResp(BaseResp baseResp);

    void onWxLoginAuthorizeResult(WxLoginResult result);
}
