/*
 * Paints every charge-energy widget instance with a fixed layout. No data is bound and no click
 * intents are set here.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.zensaza.toolwidgets.R

/**
 * 充电能量小组件
 */
class ChargeEnergyWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViews(context.packageName, R.layout.layout_wiget_charge_energy))
    }
}
