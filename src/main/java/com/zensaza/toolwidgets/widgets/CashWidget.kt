/*
 * Leaves all cash-widget updates to CashWidgetService, passing the widget ids in the start intent.
 * updateAppWidget builds and applies the views for one id: an animated start-earning layout for
 * type 1, a standard layout otherwise. Each clickable area gets its own PendingIntent to
 * WidgetTransplantActivity carrying a click code under a key from StringDecryptor.
 */
package com.zensaza.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.obraren.step_obraren.StringDecryptor
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.activity.WidgetTransplantActivity
import com.zensaza.toolwidgets.service.CashWidgetService

/**
 * 现金小组件：由 CashWidgetService 刷新；各处点击交给 WidgetTransplantActivity，按点击码打开首页或指定应用
 */
class CashWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // No views are built here. Drawing is left to the service, which receives the ids the
        // system asked to update.
        startService(context, appWidgetIds)
    }

    companion object {
        /** 埋点中的小组件类型 */
        @JvmField
        val widgetType = "cash_widget"

        private const val CODE_OPEN_APP = 30
        private const val CODE_HEADLINE = 40
        private const val CODE_RIGHT = 50
        private const val CODE_START_EARN = 90

        @JvmStatic
        fun getTrackName(): String = widgetType

        /** 重新启动刷新服务，刷新已添加的全部现金小组件 */
        @JvmStatic
        fun refresh(context: Context) {
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, CashWidget::class.java))
            if (ids.isNotEmpty()) {
                // An empty id list skips the service start, so nothing runs when no cash widget is
                // placed.
                startService(context, ids)
            }
        }

        /**
         * 按更新类型展示小组件：1 为待开始挣钱的缩放动画样式，其余为标准样式
         */
        @JvmStatic
        fun updateAppWidget(context: Context, type: Int, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val views: RemoteViews
            if (type == 1) {
                views = RemoteViews(context.packageName, R.layout.layout_widgt_cash_anim_scale)
                views.setOnClickPendingIntent(R.id.widget_start_earn, clickIntent(context, CODE_START_EARN))
            } else {
                views = RemoteViews(context.packageName, R.layout.layout_stander_widget)
                views.setOnClickPendingIntent(R.id.widget_right, clickIntent(context, CODE_RIGHT))
                views.setOnClickPendingIntent(R.id.widget_open_app, clickIntent(context, CODE_OPEN_APP))
            }
            // The headline area is wired in both layouts, so it always sends CODE_HEADLINE (40).
            views.setOnClickPendingIntent(R.id.widget_headline, clickIntent(context, CODE_HEADLINE))
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        private fun startService(context: Context, appWidgetIds: IntArray) {
            val intent = Intent(context, CashWidgetService::class.java)
            // 服务按隐藏的键读取小组件 id，这里以同一个键写入
            intent.putExtra(StringDecryptor.decrypt(""), appWidgetIds)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 a background app must use startForegroundService. The started
                // service must then promote itself to the foreground promptly, or the system stops
                // it.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /** 点击码交给 WidgetTransplantActivity；它按隐藏的键读取点击码，这里以同一个键写入 */
        private fun clickIntent(context: Context, code: Int): PendingIntent {
            val intent = Intent(context, WidgetTransplantActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), code)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The click code is also the request code, so each code gets its own PendingIntent. If
            // they shared one request code, FLAG_UPDATE_CURRENT would overwrite the extras and
            // every area would send the last code set.
            return PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
