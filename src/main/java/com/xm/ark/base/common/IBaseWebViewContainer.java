/*
 * Something that hosts a web view and can be told to close.
 */
package com.xm.ark.base.common;

/**
 * 承载网页的容器（页面或弹窗），网页可要求关闭它
 */
public interface IBaseWebViewContainer {
    void close();
}
