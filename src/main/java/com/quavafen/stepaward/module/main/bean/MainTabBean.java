package com.quavafen.stepaward.module.main.bean;

/**
 * 首页底部的一个标签
 */
public class MainTabBean {
    /** 标签上显示的文字 */
    private String title;
    /** 标签对应的模块页面 */
    private String key;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
