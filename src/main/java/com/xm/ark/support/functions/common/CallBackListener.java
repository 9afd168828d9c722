/*
 * Receives the typed value of a successful asynchronous request, one value per call.
 */
package com.xm.ark.support.functions.common;

/**
 * 请求成功的回调
 */
public interface CallBackListener<T> {
    void onSuccess(T t);
}
