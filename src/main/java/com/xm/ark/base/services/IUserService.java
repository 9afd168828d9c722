/*
 * ARouter service contract for user state: whether WeChat or Alipay is bound, the current user,
 * and a device login that reports to callbacks.
 */
package com.xm.ark.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;

/**
 * 用户服务：登录状态与微信、支付宝绑定
 */
public interface IUserService extends IProvider {
    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    WxUserLoginResult getWxUserInfo();

    void loginByAdHead(CallBackListener listener, CallBackErrorListener errorListener);
}
