/*
 * Starts SexWidgetService whenever the system requests an update. updateWidgets redraws all
 * instances with the text from SexWidgetService.painState(). Every redraw builds a fresh layout
 * whose text opens WidgetTransplantActivity with click code 40 under a key from StringDecryptor.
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
import com.zensaza.toolwidgets.service.SexWidgetService

/**
 * 文案小组件：SexWidgetService 启动时按 SexWidgetService.painState() 刷新文案，点击打开首页
 */
class SexWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val intent = Intent(context, SexWidgetService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ids passed in are not forwarded. Redrawing relies on updateWidgets looking up
            // every instance itself.
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    companion object {
        private const val CODE_HEADLINE = 40

        /** 以当前文案刷新已添加的全部文案小组件 */
        @JvmStatic
        fun updateWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, SexWidget::class.java))
            if (ids.isEmpty()) {
                return
            }
            val views = RemoteViews(context.packageName, R.layout.layout_widget_sex)
            views.setTextViewText(R.id.widget_sex_text, SexWidgetService.painState())
            val intent = Intent(context, WidgetTransplantActivity::class.java)
            // WidgetTransplantActivity 按隐藏的键读取点击码，这里以同一个键写入
            intent.putExtra(StringDecryptor.decrypt(""), CODE_HEADLINE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            views.setOnClickPendingIntent(R.id.widget_sex_text,
                PendingIntent.getActivity(context, CODE_HEADLINE, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            appWidgetManager.updateAppWidget(ids, views)
        }
    }
}
