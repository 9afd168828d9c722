/*
 * Asks the launcher to pin NewAppWidget. It returns false without asking when the platform is
 * older than Android 8.0 or the launcher cannot pin widgets.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * 桌面小组件工具
 */
public class AppWidgetUtils {

    /**
     * 请求桌面把小组件添加到桌面（Android 8.0 起，且桌面支持时）
     *
     * @return 是否已发出请求
     */
    public static boolean addAppWidgetShortCuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null || !manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        // The configuration bundle and the callback are both null, so the app is never told
        // whether the user accepted. A true result only means the request was sent.
        return manager.requestPinAppWidget(new ComponentName(context, NewAppWidget.class), null, null);
    }
}
