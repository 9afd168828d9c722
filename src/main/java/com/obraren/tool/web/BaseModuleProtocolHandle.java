/*
 * Chain-of-responsibility link: doLaunch lets this module try the URL first and passes it to the
 * next handler only when handleLaunch declines.
 */
package com.obraren.tool.web;

import android.content.Context;

/**
 * 模块协议处理器的基类，由 ServiceLoader 加载（META-INF/services）并串成一条链：
 * 本模块处理不了的协议交给下一个处理器
 */
public abstract class BaseModuleProtocolHandle implements LaunchHandler {
    private LaunchHandler nextLaunchHandle;

    @Override
    public boolean doLaunch(Context context, String url) {
        if (handleLaunch(context, url)) {
            return true;
        }
        // The last handler has no successor, so a URL no module handles makes the whole chain
        // return false.
        return nextLaunchHandle != null && nextLaunchHandle.doLaunch(context, url);
    }

    @Override
    public void setNextLaunchHandle(LaunchHandler pNextLaunchHandler) {
        this.nextLaunchHandle = pNextLaunchHandler;
    }

    /**
     * 本模块处理了该协议时返回 true
     */
    protected abstract boolean handleLaunch(Context context, String url);
}
