/*
 * Reports debug mode from the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo, and
 * isEnabled simply mirrors it.
 */
package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 调试开关：可调试的安装包即为调试模式
 */
public class ToolSwitch {

    /**
     * 开发工具（卡顿监控等）只在调试模式下打开
     */
    public static boolean isEnabled() {
        return isDebugMode();
    }

    public static boolean isDebugMode() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
