package com.quavafen.stepaward.base.utils

/**
 * 计时工具
 */
object Timer {

    /** 自 [startMillis] 起是否已超过 [durationMillis] */
    @JvmStatic
    fun isTimeout(startMillis: Long, durationMillis: Long): Boolean =
        System.currentTimeMillis() - startMillis > durationMillis
}
