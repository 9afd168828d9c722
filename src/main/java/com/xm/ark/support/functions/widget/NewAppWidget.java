/*
 * Draws every instance of the 3x1 home-screen widget from one layout. Tapping its root fires the
 * launch intent that WidgetPendingIntentUtil builds for the 3x1 type.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

/**
 * 桌面小组件（3x1）：点击打开应用
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = "NewAppWidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.scenesdk_new_app_widget);
        views.setOnClickPendingIntent(R.id.scenesdk_widget_root,
                WidgetPendingIntentUtil.createLaunchPendingIntent(context, WidgetPendingIntentUtil.IntentType.type3X1));
        // One RemoteViews goes to all ids at once, so every instance looks and behaves the same.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
