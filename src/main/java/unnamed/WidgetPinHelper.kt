/*
 * Decides whether to ask the launcher to pin the cash widget before running a caller's main
 * action. It also reports which of three widget types are already placed. tryAddWidget runs the
 * action at once for VIP or activated users and when the app is in the background. After that,
 * pinWidgetIfNeeded skips when a cash widget exists or a pin was already requested. Otherwise it
 * tracks an event and calls requestPinWidget.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.zensaza.toolwidgets.widgets.CashWidget
import com.zensaza.toolwidgets.widgets.ChargeEnergyWidget
import com.zensaza.toolwidgets.widgets.ChargeRedPacketWidget
import com.obraren.step_obraren.StringDecryptor

class WidgetPinHelper {
    companion object {
        @JvmField
        val widgetPrefix = StringDecryptor.decrypt("")
        /**
         * In-memory flag, set only after a pin attempt made with forcePin true; once set, later
         * calls skip to the main action until the process restarts.
         */
        var pinRequested = false
        private val pinAction = StringDecryptor.decrypt("")

        /**
         * 检查是否已添加能量Widget
         */
        @JvmStatic
        fun hasEnergyWidget(context: Context): Boolean {
            return hasWidget(context, ChargeEnergyWidget::class.java)
        }

        /**
         * 检查是否已添加红包Widget
         */
        @JvmStatic
        fun hasRedPacketWidget(context: Context): Boolean {
            return hasWidget(context, ChargeRedPacketWidget::class.java)
        }
        /**
         * 检查是否已添加现金Widget
         */
        @JvmStatic
        fun hasCashWidget(context: Context): Boolean {
            return hasWidget(context, CashWidget::class.java)
        }

        /**
         * 检查指定类型的Widget是否已添加
         */
        private fun hasWidget(context: Context, widgetClass: Class<*>): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, widgetClass)
            // Any placed instance of the given provider counts; an empty id array means none.
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            return widgetIds.isNotEmpty()
        }
    }

    /**
     * 决定是否请求添加现金Widget（已添加、已请求过或无法请求时直接回调）
     */
    private fun pinWidgetIfNeeded(context: Context, forcePin: Boolean, onMainAction: () -> Unit) {
        when {
            // 1. 优先检查现金Widget
            hasCashWidget(context) -> {
                StringDecryptor.decrypt("")
                onMainAction()
            }
            // 2. 再检查是否已请求过Pin
            pinRequested -> {
                onMainAction()
            }
            // 3. 首次动作，发送 Widget 添加请求埋点
            else -> {
                // 添加埋点：用户开始添加现金 Widget
                AnalyticsTracker.trackEvent(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    CashWidget.getTrackName(),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ""
                )
                // The main action runs here only when no dialog was shown; if the dialog did
                // appear, this method never calls onMainAction.
                if (!requestPinWidget(context, CashWidget::class.java, CashWidget.getTrackName())) {
                    // 无法弹出添加对话框时直接执行
                    onMainAction()
                }
                // Without forcePin, pinRequested stays false, so the request can repeat on every
                // call.
                if (forcePin) {
                    pinRequested = true
                }
            }
        }
    }

    /**
     * 尝试添加Widget（如果未添加才添加）
     * @param context 上下文
     * @param forcePin 为true时记录已请求过添加，之后不再请求
     */
    fun tryAddWidget(context: Context, forcePin: Boolean, onMainAction: () -> Unit) {
        // The activation checks come first, so VIP or activated users are never asked to pin, even
        // in the foreground.
        if (ActivationPrefs.isVipActive() || ActivationPrefs.isActivated()) {
            StringDecryptor.decrypt("")
            onMainAction()
            return
        }
        if (!AppUtils.isAppForeground()) {
            onMainAction()
            return
        }
        pinWidgetIfNeeded(context, forcePin, onMainAction)
    }

    /**
     * 请求添加Widget，返回是否已弹出添加对话框
     */
    private fun requestPinWidget(context: Context, widgetClass: Class<*>,trackName : String): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName = ComponentName(context, widgetClass)

        // Only Android O and later, with a launcher that reports pin support, can show the dialog;
        // every other case returns false so the caller runs the action itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                val message = StringDecryptor.decrypt("") + trackName
                val successIntent = Intent()
                successIntent.action = pinAction
                // The tracking hooks receive the same context, request code 0, intent and flags as
                // the getBroadcast call between them.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent
                // across calls; the system sends it with pinAction if the user adds the widget.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    successIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // 请求固定应用小部件，系统将弹出确认对话框
                appWidgetManager.requestPinAppWidget(componentName, Bundle(), pendingIntent)

                // Xiaomi ROMs get an extra tracking event right after the request.
                if (RomUtils.isXiaomi()) {
                    AnalyticsTracker.trackEvent(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        trackName,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                }
                // True means the request was sent, not that the user accepted it.
                return true
            }
        } else {
            // 系统版本低于Android O，不支持请求固定应用小部件
            StringDecryptor.decrypt("")
        }
        return false
    }

}
