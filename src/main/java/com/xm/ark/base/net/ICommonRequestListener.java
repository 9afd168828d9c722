/*
 * Generic callback for a request: a typed result on success, or a message on failure.
 */
package com.xm.ark.base.net;

/**
 * 通用请求回调
 */
public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
