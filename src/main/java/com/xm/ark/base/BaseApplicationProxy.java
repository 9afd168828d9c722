/*
 * Gives other code the application Context, taken from Utils.getApp of utilcode.
 */
package com.xm.ark.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 应用上下文的入口
 */
public class BaseApplicationProxy {

    public static Context getContext() {
        return Utils.getApp();
    }
}
