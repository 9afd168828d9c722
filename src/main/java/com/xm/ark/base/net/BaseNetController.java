package com.xm.ark.base.net;

import android.content.Context;

/**
 * 各业务接口控制器的基类：持有应用上下文，子类给出接口所属的功能名
 */
public abstract class BaseNetController {
    protected Context mContext;

    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
    }

    protected abstract String getFunName();
}
