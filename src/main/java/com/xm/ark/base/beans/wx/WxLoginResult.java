/*
 * Immutable wrapper for a WeChat authorization result code, where 0 means success.
 */
package com.xm.ark.base.beans.wx;

/**
 * 微信授权结果：0 为成功
 */
public class WxLoginResult {
    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
