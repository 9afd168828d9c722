/*
 * Compares nullable strings by value, so two nulls are equal. It also builds a per-day key prefix
 * from today's date in the default time zone.
 */
package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 字符串工具
 */
object StrUtils {

    @JvmStatic
    fun isEqual(first: String?, second: String?): Boolean = first == second

    /** 按日区分的键前缀（当日日期），拼上键名后得到只在当天有效的键 */
    @JvmStatic
    fun getPrefix(): String = SimpleDateFormat("yyyyMMdd_", Locale.US).format(Date())
}
