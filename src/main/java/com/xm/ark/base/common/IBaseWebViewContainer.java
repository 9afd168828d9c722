package com.xm.ark.base.common;

/**
 * 承载网页的容器（页面或弹窗）
 */
public interface IBaseWebViewContainer {
    void close();
}
