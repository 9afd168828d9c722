/*
 * Keeps a first-launch time and a current-day marker in preferences. When checkDailyReset sees a
 * new day, it clears the ad and cinema flags and sets the count to zero. Every key comes from
 * StringDecryptor and every value goes through PrefsUtils.
 */
package unnamed

import com.quavafen.stepaward.base.utils.DateUtils
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

object DailyResetHelper {
    private val launchTimeKey = StringDecryptor.decrypt("")
    private val dayKey = StringDecryptor.decrypt("")
    private val resetFlagKey = StringDecryptor.decrypt("")
    private val adFlagKey = StringDecryptor.decrypt("")
    private val countKey = StringDecryptor.decrypt("")
    private val cinemaFlagKey = StringDecryptor.decrypt("")
    private val pendingKey = StringDecryptor.decrypt("")
    private val extraKey = StringDecryptor.decrypt("")

    @JvmStatic
    fun checkDailyReset() {
        val now = System.currentTimeMillis()
        // A zero means no launch time has been stored yet, so the first call records it and later
        // calls leave it alone.
        if (getLaunchTime() == 0L) {
            saveLaunchTime(now)
        }
        val lastDay = getDayStart()
        // The stored day moves to now only when DateUtils reports a different day, so the counters
        // reset once per day change.
        if (!DateUtils.isSameFormattedTime(lastDay, now)) {
            saveDayStart(now)
            resetDailyCounters()
        }
    }

    private fun resetDailyCounters() {
        setAdFlag(false)
        setCinemaFlag(false)
        setCount(0)
    }

    /**
     * Returns 0L until checkDailyReset has stored a value.
     */
    fun getLaunchTime(): Long {
        return PrefsUtils.getLong(launchTimeKey, 0L)
    }

    private fun saveLaunchTime(time: Long) {
        PrefsUtils.putLong(launchTimeKey, time)
    }

    private fun saveDayStart(day: Long) {
        PrefsUtils.putLong(dayKey, day)
    }

    /**
     * Returns 0L until the first day change has been saved.
     */
    fun getDayStart(): Long {
        return PrefsUtils.getLong(dayKey, 0L)
    }

    @JvmStatic
    fun setAdFlag(value: Boolean) {
        PrefsUtils.putBoolean(adFlagKey, value)
    }

    @JvmStatic
    fun setCount(count: Int) {
        PrefsUtils.putInt(countKey, count)
    }

    @JvmStatic
    fun setCinemaFlag(value: Boolean) {
        PrefsUtils.putBoolean(cinemaFlagKey, value)
    }

}
