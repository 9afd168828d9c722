/*
 * Saves and reads one string preference through PrefsUtils, under keys produced by
 * StringDecryptor. saveDoubleValue stores a Double as its Kotlin text form, so 2.5 is saved as
 * "2.5" and 1e10 as "1.0E10". getStoredValue returns the stored value as a String, so callers must
 * parse numbers themselves. isActive returns true in every case and reads no stored state.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

/**
 * 通过 DeviceUtils 存取字符串的封装
 */
object PrefsHelper {

    private val primaryKey = StringDecryptor.decrypt("")

    // 未被使用
    private val cacheKey = StringDecryptor.decrypt("")

    /**
     * 以字符串形式保存数值
     */
    fun saveDoubleValue(value: Double) {
        saveString(value.toString())
        // 恒不成立的分支
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun saveString(value: String) {
        PrefsUtils.putString(StringDecryptor.decrypt(""), value)
        // 恒不成立的分支
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun isActive(): Boolean {
        // 恒不成立的分支
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return true
    }

    fun getStoredValue(): String {
        val value: String = PrefsUtils.getString(StringDecryptor.decrypt(""))
        // 恒不成立的分支
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return value
    }
}
