package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.Utils
import com.quavafen.stepaward.R

/**
 * 应用类型，取自设置 traffic_app
 */
object AppTypeUtils {

    /** 是否流量类应用 */
    @JvmStatic
    fun isTrafficApp(): Boolean = Utils.getApp().resources.getBoolean(R.bool.traffic_app)
}
