/*
 * Throttles notifications using values kept in preferences: the last send time, a per-day count
 * tied to a date string, an interval and a daily limit. Callers check isSuppressed or
 * isSuppressedExtended, isWithinInterval and isDailyLimitReached. After a notification is shown,
 * they call saveCurrentTime and updateDailyCount so that later checks see it.
 * fetchNotificationTime posts to the server only while a stored time is zero, and its callback
 * stores the returned timestamp and day count.
 */
package com.quavafen.stepaward.module.notify

import android.content.Context
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.AppUtils
import com.quavafen.stepaward.business.net.bean.NotificationTime
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.network.CommonParams
import com.obraren.tool.network.Network
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import unnamed.ActivationPrefs

object NotificationScheduler {

    // 默认值
    private const val DEFAULT_INTERVAL = 30 * 60 * 1000L
    private const val SERVER_DEFAULT_DAY_TIMES = 12

    // 时间间隔检查
    fun isWithinInterval(): Boolean {
        val now = TimeUtils.getNowMills()
        val lastTime = PrefsUtils.getLong(StringDecryptor.decrypt(""))
        val timeDiff = now - lastTime
        val intervalMillis = getIntervalMillis()

        // A zero last time means nothing was recorded, so a first notification is not blocked; a
        // send 10 minutes ago gives 600000 < 1800000 with the default, so this returns true.
        return timeDiff < intervalMillis && lastTime != 0L
    }

    // 每日数量检查
    fun isDailyLimitReached(): Boolean {
        val dailyCount = PrefsUtils.getInt(StringDecryptor.decrypt(""))
        val safeDailyLimit = PrefsUtils.getInt(StringDecryptor.decrypt(""), SERVER_DEFAULT_DAY_TIMES)
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecryptor.decrypt("")))
        val lastCountDate = PrefsUtils.getString(StringDecryptor.decrypt(""))

        // A count saved under an earlier date is stale, so a new day never reports the limit as
        // reached, even before updateDailyCount resets it.
        return if (today == lastCountDate) {
            dailyCount >= safeDailyLimit
        } else {
            false
        }
    }

    // 获取通知时间配置
    fun fetchNotificationTime() {
        val serverLastTime = PrefsUtils.getLong(StringDecryptor.decrypt(""))

        // A failed request leaves the stored value as it was.
        if (serverLastTime == 0L) {
            Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .execute(NotificationTimeCallback())
        }
    }

    // 扩展抑制检查（激活状态 + 激活码）
    fun isSuppressedExtended(context: Context): Boolean {
        val isActivated = ActivationPrefs.isActivated()
        val hasActivationCode = ActivationPrefs.hasActivationCode()
        val isForeground = AppUtils.isAppForeground()

        // 激活状态、存在激活码或处于前台时都抑制
        return isActivated || hasActivationCode || isForeground
    }

    // 更新每日计数
    fun updateDailyCount() {
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecryptor.decrypt("")))
        val lastCountDate = PrefsUtils.getString(StringDecryptor.decrypt(""))

        // On the same date the stored count goes up by one; on a new date the date is rewritten
        // and counting restarts, so a count of 5 yesterday becomes 1 today.
        val newCount = if (today == lastCountDate) {
            val oldCount = PrefsUtils.getInt(StringDecryptor.decrypt(""))
            oldCount + 1
        } else {
            PrefsUtils.putString(StringDecryptor.decrypt(""), today)
            1
        }

        PrefsUtils.putInt(StringDecryptor.decrypt(""), newCount)
    }

    // 保存当前时间
    fun saveCurrentTime() {
        val now = TimeUtils.getNowMills()
        PrefsUtils.putLong(StringDecryptor.decrypt(""), now)
    }

    /**
     * Failures are ignored, so earlier values and defaults stay in effect.
     */
    private class NotificationTimeCallback() : IResponse<NotificationTime> {
        override fun onSuccess(response: NotificationTime?) {
            applyNotificationTime(response)
        }

        override fun onFailure(code: String?, msg: String?) {
        }

        fun applyNotificationTime(notificationTime: NotificationTime?) {
            // A null response writes nothing.
            notificationTime?.let {
                PrefsUtils.putLong(StringDecryptor.decrypt(""), it.timestamp)
                PrefsUtils.putInt(StringDecryptor.decrypt(""), it.dayTimes)
            }
        }

    }

    fun getIntervalMillis(): Long {
        return PrefsUtils.getLong(
            StringDecryptor.decrypt(""),
            DEFAULT_INTERVAL
        )
    }

    /**
     * Like isSuppressedExtended but without the activation code check.
     */
    fun isSuppressed(context: Context): Boolean {
        return ActivationPrefs.isActivated() || AppUtils.isAppForeground()
    }
}
