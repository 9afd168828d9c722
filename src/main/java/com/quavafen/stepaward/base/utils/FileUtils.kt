/*
 * Checks whether a file path exists and computes timestamps for a given hour of the current day in
 * the device's default time zone.
 */
package com.quavafen.stepaward.base.utils

import java.io.File
import java.util.Calendar

/**
 * 文件工具
 */
object FileUtils {

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** 今天 hour 点整的时间戳（毫秒）；hour 为 24 时即次日零点 */
    @JvmStatic
    fun getTimestamp(hour: Int): Long {
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so 24 rolls to midnight of the next day and 25 to 1 a.m.
        // of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** 同 getTimestamp */
    @JvmStatic
    fun getTodayHourMillis(hour: Int): Long = getTimestamp(hour)
}
