/*
 * Runs exactly one of two callbacks, chosen synchronously on the calling thread from the current
 * connectivity state.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.NetworkUtils

/**
 * 网络检查
 */
object NetUtil {

    /** 有网络时执行 [onConnected]，否则执行 [onDisconnected] */
    @JvmStatic
    fun checkNetwork(onConnected: () -> Unit, onDisconnected: () -> Unit) {
        if (NetworkUtils.isConnected()) onConnected() else onDisconnected()
    }
}
