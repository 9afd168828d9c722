/*
 * Builds the notification the widget services show while they run in the foreground.
 */
package com.zensaza.toolwidgets.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.zensaza.toolwidgets.R

/**
 * 小组件前台服务的常驻通知；Android 8.0 起前台服务的通知须挂在通知渠道上
 */
object WidgetNotification {
    private const val CHANNEL_ID = "widget_service"

    @JvmStatic
    fun create(context: Context): Notification {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below Android 8.0 an empty Notification is returned, with no icon and no title.
            return Notification()
        }
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel that already exists is allowed, so calling this on every service
        // start does not duplicate the channel. IMPORTANCE_MIN keeps the notification as
        // unobtrusive as the system allows.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.widget_service_channel), NotificationManager.IMPORTANCE_MIN)
        )
        return Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_widget_service)
            .setContentTitle(context.getString(R.string.widget_service_title))
            .build()
    }
}
