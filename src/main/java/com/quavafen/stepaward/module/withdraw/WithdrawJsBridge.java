/*
 * Declares the calls a withdrawal web page container must provide: login, token lookup, reporting
 * an amount with order id and timestamp, finishing, and passing the result back to the page.
 */
package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

/**
 * 功能:提现相关jsbridge
 */
public interface WithdrawJsBridge extends IBaseWebViewContainer {

    void login();

    /**
     * 提现结果回调
     *
     * @param amount 提现金额
     */
    void reportWithdrawAmount(float amount, String orderId, long timestamp);

    /**
     * 结束
     */
    void finishWithdraw();

    String getToken();

    /**
     * 通知前端提现是否成功
     */
    void onWithdrawResult(String isSuccess);

}
