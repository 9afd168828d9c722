/*
 * Answers user questions from SignInStandIn: an account kind counts as bound when it has a
 * signed-in user. getWxUserInfo prefers the WeChat user over the device user. loginByAdHead signs
 * in as a device and reports the id or a failure to the given callbacks.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.signin.SignInStandIn;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

/**
 * 用户服务：设备登录与微信、支付宝绑定，登录交给登录服务
 */
@Route(path = "/user/UserService")
public class UserService implements IUserService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean hasBindWxInfo() {
        return SignInStandIn.signedInUser(SignInStandIn.WX) != null;
    }

    @Override
    public boolean hasBindAliInfo() {
        return SignInStandIn.signedInUser(SignInStandIn.ALI) != null;
    }

    /**
     * 当前用户：微信登录的用户，否则设备登录的用户；未登录为 null
     */
    @Override
    public WxUserLoginResult getWxUserInfo() {
        String userId = SignInStandIn.signedInUser(SignInStandIn.WX);
        if (userId == null) {
            userId = SignInStandIn.signedInUser(SignInStandIn.DEVICE);
        }
        return userId == null ? null : new WxUserLoginResult(userId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loginByAdHead(CallBackListener listener, CallBackErrorListener errorListener) {
        // signIn returns its result directly, so either callback runs on the calling thread before
        // this method returns.
        String userId = SignInStandIn.signIn(SignInStandIn.DEVICE);
        if (userId != null) {
            if (listener != null) {
                listener.onSuccess(new WxUserLoginResult(userId));
            }
        } else if (errorListener != null) {
            // Failure is reported as a CommonResp with code -1 and no data; a null listener is
            // skipped on either path.
            errorListener.onError(new CommonResp(-1, null));
        }
    }
}
