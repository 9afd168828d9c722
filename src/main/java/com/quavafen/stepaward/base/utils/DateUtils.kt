/*
 * Formats millisecond timestamps with SimpleDateFormat in the US locale and compares two
 * timestamps by their formatted text. formatTime turns any formatting exception into an empty
 * string. isSameFormattedTime treats an empty result as a mismatch, so a bad pattern gives false
 * instead of throwing.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecryptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具
 * 提供日期格式化和比较功能
 */
object DateUtils {

    /**
     * 判断两个时间戳按同一格式格式化后的结果是否相同
     */
    fun isSameFormattedTime(time1: Long, time2: Long): Boolean {
        // Both timestamps use the same pattern, so equality means they fall in the same unit that
        // the pattern prints; for a date-only pattern, that is the same day.
        val result = try {
            val formatted1 = formatTime(time1, StringDecryptor.decrypt(""))
            val formatted2 = formatTime(time2, StringDecryptor.decrypt(""))
            formatted1.isNotEmpty() && formatted2.isNotEmpty() && formatted1 == formatted2
        } catch (e: Exception) {
            false
        }
        // 恒不成立的分支
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }

    /**
     * 格式化时间戳
     */
    fun formatTime(timestamp: Long, pattern: String): String {
        val result = try {
            // A new formatter is created on every call, so no SimpleDateFormat instance is shared
            // between threads.
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
        // 恒不成立的分支
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }

}
