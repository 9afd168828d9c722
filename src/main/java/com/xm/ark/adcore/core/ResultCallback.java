package com.xm.ark.adcore.core;

/**
 * <p>
 * 回调结果
 * </p>
 */
public interface ResultCallback<T> {

    void onResult(T t);
}
