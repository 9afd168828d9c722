package com.quavafen.stepaward.base.utils

/**
 * 字符串工具
 */
object StrUtils {

    @JvmStatic
    fun isEqual(first: String?, second: String?): Boolean = first == second
}
