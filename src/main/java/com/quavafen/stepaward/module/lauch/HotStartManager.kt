package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.content.Intent
import com.quavafen.stepaward.business.utils.LogUtils

/**
 * 热启动：离开应用超过 [HOT_START_INTERVAL] 后切回时，先展示开屏页
 */
object HotStartManager {
    const val HOT_START_INTERVAL = 30 * 1000L
    const val EXTRA_HOT_START = "hot_start"

    private var leaveTime = 0L

    fun handleLeave(activity: Activity) {
        leaveTime = System.currentTimeMillis()
    }

    fun handleEnter(activity: Activity) {
        val away = System.currentTimeMillis() - leaveTime
        if (leaveTime > 0 && away >= HOT_START_INTERVAL
            && activity !is LaunchActivity && activity !is LaunchAdActivity
        ) {
            activity.startActivity(Intent(activity, LaunchAdActivity::class.java).putExtra(EXTRA_HOT_START, true))
        }
        leaveTime = 0
    }

    fun handlePage(page: String, fromHot: Boolean) {
        LogUtils.d("HotStart", "page $page fromHot=$fromHot")
    }
}
