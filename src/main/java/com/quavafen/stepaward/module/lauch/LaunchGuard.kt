/*
 * Decides whether a launch step may go ahead by combining ROM vendor checks, per-day entries in
 * PrefsUtils and a 10-second in-memory throttle. shouldRun is the entry point. It passes when
 * either isRomAllowed or isRomSupported passes and the throttle then allows the call. On Vivo,
 * Oppo, Huawei and Honor ROMs the answer rests on date-keyed flags and timestamps, which the
 * record and mark methods write. Most preference keys end with the current date string, so they
 * start fresh each day. A file whose path sits in preferences makes both flag checks fail at once.
 */
package com.quavafen.stepaward.module.lauch

import android.os.Build

import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.base.ext.parseLongOrZero
import com.quavafen.stepaward.base.utils.FileUtils
import com.quavafen.stepaward.base.utils.Rom
import com.quavafen.stepaward.base.utils.StrUtils
import com.quavafen.stepaward.base.utils.Timer
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

import com.quavafen.stepaward.base.utils.AnalyticsTracker

/**
 * 启动防护判断：按机型、当日标志和时间间隔决定是否放行
 */
object LaunchGuard {
    @JvmField
    val logTag: String = StringDecryptor.decrypt("")
    /**
     * This is the minimum gap, 10000 ms, between two throttle checks that pass.
     */
    private var intervalMillis = 10 * 1000L

    /**
     * A value of 0 means no check has run yet. The field lives only in memory, so a new process
     * passes its first check again.
     */
    private var lastCheckTime: Long = 0

    /**
     * Returns true on the first call, or when more than intervalMillis has passed since the
     * previous call. Both branches move lastCheckTime to now. Example: a call at t passes. A call
     * at t+5s sees 5000 ms and fails. A call at t+12s sees 7000 ms and also fails, because the
     * failed call reset the window.
     */
    private fun isThrottled(): Boolean {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - lastCheckTime

        // The comparison is strict, so exactly 10000 ms elapsed still fails.
        return if (lastCheckTime == 0L || elapsedTime > intervalMillis) {
            lastCheckTime = currentTime
            StringDecryptor.decrypt("")
            if (0x4000000L > System.currentTimeMillis()) {
                println("")
            }
            true
        } else {
            StringDecryptor.decrypt("") + intervalMillis + StringDecryptor.decrypt("") +
                    elapsedTime + "  "
            lastCheckTime = currentTime
            if (0x4000000L > System.currentTimeMillis()) {
                println("")
            }
            false
        }
    }


    /**
     * Returns false as soon as the stored marker file exists. Otherwise it returns true if either
     * of two shouldRecordFlag checks finds today's flag not yet recorded.
     */
    private fun hasPendingFlags(): Boolean {
        if (isStored()) {
            StringDecryptor.decrypt("")
            if (Math.floorDiv(12, 10) < 0) {
                println("")
            }
            return false
        }

        val result = shouldRecordFlag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ||
                shouldRecordFlag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return result
    }

    /**
     * 两值相同时，检查当日标志是否尚未记录
     */
    private fun shouldRecordFlag(
        flag: String,
        target: String,
        flagKey: String,
        logExtra: String = ""
    ): Boolean {
        var shouldRecord = false

        // The lookup key is flagKey + flag + today's date string, so each flag has its own entry
        // per day. When flag and target differ, the result stays false and no preference is read.
        if (StrUtils.isEqual(flag, target)) {
            val isRecorded = PrefsUtils.getBoolean(flagKey + flag + getCurrentDateString())
            StringDecryptor.decrypt("") + logExtra + StringDecryptor.decrypt("") + getCurrentDateString() + StringDecryptor.decrypt("") + flag + "" + target + StringDecryptor.decrypt("") + isRecorded + "  "
            shouldRecord = !isRecorded
        } else {
            StringDecryptor.decrypt("") + logExtra + StringDecryptor.decrypt("") + flag + StringDecryptor.decrypt("") + target
        }

        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return shouldRecord
    }

    /**
     * Returns false if the marker file exists. intervalFlag is true when Timer.isTimeout reports
     * that 15 minutes (900000 ms) have passed since today's stored millis. Otherwise it is true
     * only when nothing is stored for today.
     */
    private fun checkDailyFlag(): Boolean {
        if (isStored()) {
            StringDecryptor.decrypt("")
            if (Math.floorDiv(12, 10) < 0) {
                println("")
            }
            return false
        }

        val recordedMillis = PrefsUtils.getString(StringDecryptor.decrypt("") + getCurrentDateString())
        val intervalFlag = if (Timer.isTimeout(parseLongOrZero(recordedMillis), 15 * 60 * 1000L)) true else recordedMillis.isEmpty()
        val flagKey = StringDecryptor.decrypt("") + getCurrentDateString()
        val flag = PrefsUtils.getBoolean(flagKey)

        StringDecryptor.decrypt("") + recordedMillis + StringDecryptor.decrypt("") + intervalFlag + StringDecryptor.decrypt("") + flag
        // Inside the 15-minute window this sets today's boolean and sends one analytics event.
        // Because the boolean is checked first, the event fires at most once per day for that key.
        if (!flag && !intervalFlag) {
            PrefsUtils.putBoolean(flagKey, true)
            AnalyticsTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }

        // The shouldRecordFlag call is skipped when intervalFlag is false. The fourth argument
        // feeds only the logExtra parameter.
        val hasFlag = intervalFlag && shouldRecordFlag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return hasFlag
    }

    /**
     * The && short-circuits, so isThrottled runs, and moves its window, only when a ROM check has
     * passed. Through ||, isRomSupported and its side effects run only when isRomAllowed returns
     * false.
     */
    fun shouldRun(): Boolean {
        val result = (isRomAllowed() || isRomSupported()) && isThrottled()
        (0 until 10).forEach {

        }
        return result
    }

    fun isRomAllowed(): Boolean {
        // On ROMs outside the four vendors this is true at once. On those four vendors it depends
        // on hasPendingFlags.
        val result = if (!Rom.isVivo() && !Rom.isOppo() && !Rom.isHuawei() && !Rom.isHonor()) true else hasPendingFlags()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
        return result
    }

    /**
     * Sets today's date-keyed boolean to true under a fixed prefix.
     */
    fun recordDate() {
        StringDecryptor.decrypt("") + getCurrentDateString()
        PrefsUtils.putBoolean(StringDecryptor.decrypt("") + getCurrentDateString(), true)
        if (0x4000000L > System.currentTimeMillis()) {
            println("")
        }
    }

    fun isRomSupported(): Boolean {
        // On ROMs outside the four vendors the method returns true. On those vendors the answer
        // comes from checkDailyFlag, including its possible preference write and analytics event.
        val result = Rom.isVivo() || Rom.isOppo() || Rom.isHuawei() || Rom.isHonor()
        if (!result) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("")
            }
            return true
        }
        val dailyFlag = checkDailyFlag()
        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return dailyFlag
    }

    fun recordNowString() {
        // Formats the current time with a fixed pattern. That value is both the key suffix and the
        // stored value for each write. Each write runs only when its pair of strings compares
        // equal.
        val nowDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecryptor.decrypt("")))

        if (StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("")
            PrefsUtils.putString(StringDecryptor.decrypt("") + nowDate, nowDate)
        }

        if (StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("")
            PrefsUtils.putString(StringDecryptor.decrypt("") + nowDate, nowDate)
        }

        (0 until 10).forEach {

        }
    }

    /**
     * Writes the current epoch millis only while today's record is empty. The first call of the
     * day sets the timestamp, and later calls leave it unchanged.
     */
    fun recordMillis() {
        if (isTodayRecordEmpty()) {
            val nowMill = TimeUtils.getNowMills().toString()
            StringDecryptor.decrypt("") + nowMill
            PrefsUtils.putString(StringDecryptor.decrypt("") + getCurrentDateString(), nowMill)
        }
        (0 until 10).forEach {

        }
    }



    /**
     * Stores true under a date-suffixed key for each string comparison that matches. Both writes
     * can happen in one call.
     */
    fun markDate() {
        val nowDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecryptor.decrypt("")))
        if (StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            PrefsUtils.putBoolean(StringDecryptor.decrypt("") + nowDate, true)
        }
        if (StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            PrefsUtils.putBoolean(StringDecryptor.decrypt("") + nowDate, true)
        }
        if (0x4000000L > System.currentTimeMillis()) {
            println("")
        }
    }


    /**
     * Every per-day key uses this string as its suffix, so the date pattern decides how often the
     * daily flags reset.
     */
    fun getCurrentDateString(): String {
        val dateFormat = TimeUtils.getSafeDateFormat(StringDecryptor.decrypt(""))
        val nowString = TimeUtils.getNowString(dateFormat)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
        return nowString
    }


    /**
     * 判断是否为指定机型
     */
    fun checkRomInfo(): Boolean {
        StringDecryptor.decrypt("")
        val romTag = StringDecryptor.decrypt("")
        romTag + Rom.getName()

        // Only MIUI, Xiaomi or Redmi, as reported by Rom, return true. No preferences or throttle
        // state take part.
        val isValidRom = Rom.isMiui() || Rom.isXiaomi() || Rom.isRedmi()

        if (!isValidRom) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("")
            }
            return false
        }

        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
        return true
    }

    /**
     * 检查是否已进行过，并将标志返回
     */
    fun isStored(): Boolean {
        // Reads a file path from preferences and checks whether that file exists on disk.
        val stored = FileUtils.isFileExists(PrefsUtils.getString(StringDecryptor.decrypt("")))
        (0 until 10).forEach {

        }
        return stored
    }

    /**
     * 检查当日记录是否为空
     */
    fun isTodayRecordEmpty(): Boolean {
        val isEmpty: Boolean

        // When the string comparison fails, the method reports false. That makes recordMillis skip
        // its write.
        if (StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            val recordedDate = PrefsUtils.getString(StringDecryptor.decrypt("") + getCurrentDateString())
            isEmpty = recordedDate.isEmpty()

            if (0x4000000L > System.currentTimeMillis()) {
                println("")
            }

        } else {
            isEmpty = false

            if (Math.floorDiv(12, 10) < 0) {
                println("")
            }
        }

        return isEmpty
    }

    /**
     * Only reads preferences and writes nothing. It chooses one of two date-suffixed keys by two
     * string comparisons and returns false when neither matches.
     */
    fun checkAndUpdateEmpty(): Boolean {
        val currentDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecryptor.decrypt("")))

        val isVariantOne = StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        val sharedPreferenceKey: String
        var isEmpty: Boolean

        if (isVariantOne) {
            sharedPreferenceKey = StringDecryptor.decrypt("") + currentDate
            val sharedPreferenceValue = PrefsUtils.getString(sharedPreferenceKey)
            isEmpty = sharedPreferenceValue.isEmpty()

            StringDecryptor.decrypt("") + !isEmpty
            if (0x4000000L > System.currentTimeMillis()) {
                println("")
            }
        } else {
            val isVariantTwo = StrUtils.isEqual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

            if (isVariantTwo) {
                sharedPreferenceKey = StringDecryptor.decrypt("") + currentDate
                val sharedPreferenceValue = PrefsUtils.getString(sharedPreferenceKey)
                isEmpty = sharedPreferenceValue.isEmpty()

                StringDecryptor.decrypt("") + !isEmpty
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("")
                }
            } else {
                isEmpty = false

                if (0x4000000L > System.currentTimeMillis()) {
                    println("")
                }
            }
        }

        return isEmpty
    }

    /**
     * Always returns true, with no condition.
     */
    fun isEnabled(): Boolean {
        (0 until 10).forEach {

        }
        return true
    }
}
