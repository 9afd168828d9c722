/*
 * ARouter service contract for the support module. Its nested EmptyService is registered at its
 * own route, and its init does nothing.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 支持模块（金币、提现等）的服务
 */
public interface ISupportService extends IProvider {

    /** 未接入支持模块时查到的空服务 */
    @Route(path = "/support/EmptyService")
    class EmptyService implements ISupportService {
        @Override
        public void init(Context context) {
        }
    }
}
