/*
 * Receives the failure of an asynchronous request as a CommonResp holding a code and a message.
 */
package com.xm.ark.support.functions.common;

/**
 * 请求失败的回调
 */
public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
