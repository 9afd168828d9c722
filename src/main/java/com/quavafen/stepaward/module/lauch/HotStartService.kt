/*
 * Passes the hot-start service's activity enter, page state and activity leave callbacks straight
 * to HotStartManager, and init does nothing. ARouter registers the class under a fixed path, so
 * callers can find it without a direct reference.
 */
package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.content.Context
import android.os.Build

import com.alibaba.android.arouter.facade.annotation.Route

import unnamed.IHotStartService

/**
 * ARouter finds this implementation by this path string, so any lookup that uses an old path fails
 * once the string changes.
 */
@Route(path = "/hotStart/HotStartService")
class HotStartService : IHotStartService {

    override fun init(context: Context?) {

    }

    override fun onActivityEnter(activity: Activity) {
        HotStartManager.handleEnter(activity)
        if (android.os.Build.BRAND == "" && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onPageState(page: String, fromHot: Boolean) {
        HotStartManager.handlePage(page, fromHot)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onActivityLeave(activity: Activity) {
        HotStartManager.handleLeave(activity)
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
