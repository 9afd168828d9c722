/*
 * Formats Float and Double values as strings with a fixed number of fraction digits using the
 * default-locale NumberFormat, and parses nullable strings into Double or Long, returning zero
 * instead of failing.
 */
@file:JvmName("NumberFormatUtils")

package com.quavafen.stepaward.base.ext

import android.os.Build
import java.math.RoundingMode
import java.text.NumberFormat

fun formatDouble(
    number: Double, fractionDigits: Int,
    roundingMode: RoundingMode = RoundingMode.HALF_UP,
    isGroupingUsed: Boolean = false
): String {
    val format = NumberFormat.getInstance()
    format.isGroupingUsed = isGroupingUsed
    // Setting the minimum and maximum to the same count pads or rounds to exactly that many
    // digits: 3.0 with 2 gives "3.00" where the locale uses a dot, and 2.5 with 0 and HALF_UP
    // gives "3".
    format.minimumFractionDigits = fractionDigits
    format.maximumFractionDigits = fractionDigits
    format.roundingMode = roundingMode
    val str = format.format(number)
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
    return str
}

/**
 * Null, empty and unparsable text such as "abc" all return 0.0, so a real zero cannot be told
 * apart from a failure.
 */
fun parseDoubleOrZero(value: String?): Double {
    try {
        if (value == null || value.isEmpty()) {
            return 0.0
        } else {
            return value.toDouble()
        }
    } catch (e: Exception) {
        // unparsable input falls back to zero
    }
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        println("i am a java")
    }
    return 0.0
}

fun formatFloat(
    number: Float,
    fractionDigits: Int,
    roundingMode: RoundingMode,
    isGroupingUsed: Boolean
): String {
    val format = NumberFormat.getInstance()
    format.isGroupingUsed = isGroupingUsed
    format.minimumFractionDigits = fractionDigits
    format.maximumFractionDigits = fractionDigits
    format.roundingMode = roundingMode
    val str = format.format(number)
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
    return str
}

/**
 * Text like "1.5", " 7" with a leading space, or a value beyond the Long range makes toLong throw;
 * the exception is caught and the function returns 0L.
 */
fun parseLongOrZero(value: String?): Long {
    try {
        if (value == null || value.isEmpty()) {
            return 0L
        } else {
            return value.toLong()
        }
    } catch (e: Exception) {
        // unparsable input falls back to zero
    }
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return 0L
}
