/*
 * Holds a float-window experiment group name and converts it to and from JSON with fastjson,
 * through the getter and setter.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 浮窗实验分组
 */
public class FloatWindowABBean {
    private String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /** 空串或无法解析时返回 null */
    public static FloatWindowABBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
