/*
 * Plain mutable holder for one interactive ad's image, label, jump protocol and click callback
 * URL; every field stays null until its setter runs, and each getter returns exactly what was set,
 * with no checks or conversion.
 */
package com.xm.ark.common;

/**
 * 互动广告素材：图片、标签、跳转协议与点击回调地址
 */
public class HdAdBean {
    private String image;
    private String label;
    private String jumpProtocol;
    private String clickCallbackUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }

    public String getClickCallbackUrl() {
        return clickCallbackUrl;
    }

    public void setClickCallbackUrl(String clickCallbackUrl) {
        this.clickCallbackUrl = clickCallbackUrl;
    }
}
