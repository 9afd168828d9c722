package com.xm.ark.adcore.core;

/**
 * 广告回调（加载器链内部使用）
 */
public interface IAdListener2 extends IAdListener {
}
