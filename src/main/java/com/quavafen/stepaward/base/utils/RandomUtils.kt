package com.quavafen.stepaward.base.utils

import android.os.Build

/**
 * 范围判断工具类
 */
object RandomUtils {

    /**
     * 判断给定值是否在 RandomRange(1, 100) 内
     *
     * @param value 待判断的值
     * @return 值在该范围内时返回 true，否则返回 false
     */
    fun isInRandomRange(value: Int): Boolean {
        val range = 1..100
        val contains = range.contains(value)
        // 恒不成立的分支
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return contains
    }
}
