/*
 * Contract for one link in a launch chain: doLaunch reports whether the URL was handled.
 */
package com.obraren.tool.web;

import android.content.Context;

/**
 * 路由分发器,由外层的模块拦截内容, 再合乎协议的情况下由内层的模块进行相应的处理
 */
interface LaunchHandler {
    public boolean doLaunch(Context context, String url);

    public void setNextLaunchHandle(LaunchHandler pNextLaunchHandler);
}
