/*
 * Paints every charge-red-packet widget instance with a fixed layout. No data is bound and no
 * click intents are set here.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.zensaza.toolwidgets.R

/**
 * 充电红包小组件
 */
class ChargeRedPacketWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViews(context.packageName, R.layout.layout_widget_charge_red_packet))
    }
}
