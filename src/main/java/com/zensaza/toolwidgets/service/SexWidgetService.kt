/*
 * The service runs in the foreground and refreshes SexWidget each time it is started. Its
 * companion function chooses the widget text from two inputs: a click flag kept in preferences,
 * which is reset when the day changes, and whether the current time falls in the noon window.
 */
package com.zensaza.toolwidgets.service

import android.app.IntentService
import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.base.utils.FileUtils
import com.zensaza.toolwidgets.widgets.SexWidget
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

/**
 * 以前台方式运行的小组件服务，启动时刷新 SexWidget。
 */
class SexWidgetService : IntentService(StringDecryptor.decrypt("")) {
    private val sourceKey = StringDecryptor.decrypt("")

    override fun onDestroy() {
        super.onDestroy()
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
    }

    override fun onHandleIntent(intent: Intent?) {
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification with id 99 is made the foreground notification before the widgets are
        // refreshed.
        startForeground(99, WidgetNotification.create(this))
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        SexWidget.updateWidgets(this)
        // IntentService's own onStartCommand queues the intent, which is then delivered to
        // onHandleIntent on its worker thread.
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * 按当日的点击标记和当前是否处于 12 点至 24 点之间选择要展示的文案。
         *
         * @return 返回要展示的文案内容。
         */
        fun painState(): String {
            val date = TimeUtils.getSafeDateFormat(StringDecryptor.decrypt(""))
            val nowDate = TimeUtils.getNowString(date)
            val lastDate = PrefsUtils.getString(StringDecryptor.decrypt(""))
            // 跨天后重置点击标记
            if (lastDate != nowDate) {
                PrefsUtils.putBoolean(StringDecryptor.decrypt(""), false)
            }
            // The flag is read after the reset, so the first call on a new day always sees false.
            val hasClicked = PrefsUtils.getBoolean(StringDecryptor.decrypt(""))

            val currentTime = System.currentTimeMillis()
            // Today's date is saved on every call, so later calls on the same day keep the click
            // flag.
            PrefsUtils.putString(StringDecryptor.decrypt(""), nowDate)

            return if (hasClicked) {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            } else if (currentTime >= FileUtils.getTodayHourMillis(12).toLong() && currentTime <= FileUtils.getTodayHourMillis(24).toLong()) {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            }
        }
    }
}
