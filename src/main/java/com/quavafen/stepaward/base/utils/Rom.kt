/*
 * Identifies the device maker by comparing a name, ignoring case, against both Build.BRAND and
 * Build.MANUFACTURER, so a match on either one counts. For example, a device with brand Redmi and
 * manufacturer Xiaomi passes isRedmi, isXiaomi and isMiui.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build

/**
 * 按品牌和厂商判断机型
 */
object Rom {

    private fun matches(name: String): Boolean =
        Build.BRAND.equals(name, ignoreCase = true) || Build.MANUFACTURER.equals(name, ignoreCase = true)

    @JvmStatic
    fun isVivo() = matches("vivo")

    @JvmStatic
    fun isOppo() = matches("oppo")

    @JvmStatic
    fun isHuawei() = matches("huawei")

    @JvmStatic
    fun isHonor() = matches("honor")

    @JvmStatic
    fun isXiaomi() = matches("xiaomi")

    @JvmStatic
    fun isRedmi() = matches("redmi")

    /** MIUI 系统：小米与红米机型 */
    @JvmStatic
    fun isMiui() = isXiaomi() || isRedmi()

    @JvmStatic
    fun getName(): String = Build.MANUFACTURER
}
