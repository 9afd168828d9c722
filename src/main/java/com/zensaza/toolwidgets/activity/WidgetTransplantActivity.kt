/*
 * Receives integer extras, acts on the first matching code in a fixed order, then finishes without
 * showing anything. Codes 40 and 50 open the main activity from AppNavigator's router and record
 * an analytics event. Target 30 hands off to another installed app. Detail code 90 also stops
 * CashWidgetService's timers, redraws CashWidget and stores a time-of-day flag in preferences
 * whose keys are built the same way as those CashWidgetService.getPhase reads.
 */
package com.zensaza.toolwidgets.activity

import android.content.Intent
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.FileUtils
import com.quavafen.stepaward.base.utils.StrUtils
import com.zensaza.toolwidgets.databinding.ActivityWidgetTransplantBinding
import com.zensaza.toolwidgets.service.CashWidgetService
import com.zensaza.toolwidgets.widgets.CashWidget
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.PrefsUtils
import unnamed.AppNavigator

class WidgetTransplantActivity : AbstractActivity<ActivityWidgetTransplantBinding>() {

    /**
     * 启动已安装的指定包名app
     * 如果未安装，则提示并结束页面
     */
    private fun launchInstalledApp() {
        // The same package name feeds both the install check and getLaunchIntentForPackage, so
        // both always refer to one app.
        val appPackage = StringDecryptor.decrypt("") //应用包名

        //校验应用是否安装
        if (!AppUtils.isAppInstalled(appPackage)) {
            // When the app is missing, the activity shows a long toast and closes; initView still
            // records its analytics event after this returns.
            ToastUtils.showLong(StringDecryptor.decrypt(""))
            finish()
            return
        }

        //应用已安装则启动
        val launchIntent = packageManager.getLaunchIntentForPackage(appPackage)
        // getLaunchIntentForPackage gives null for a package with no launcher entry, and then
        // nothing starts and no message is shown.
        if (null != launchIntent) {
            launchIntent.putExtra(StringDecryptor.decrypt("") ,true)
            startActivity(launchIntent)
        }
    }

    override fun initView() {
        if (intent == null) {
            finish()
            return
        }
        // Each extra defaults to -1 when absent, which is the value the all-missing check below
        // compares against.
        val target = intent.getIntExtra(StringDecryptor.decrypt(""),-1)
        val widgetHeadLineCode = intent.getIntExtra(StringDecryptor.decrypt(""),-1)
        val widgetRightCode = intent.getIntExtra(StringDecryptor.decrypt(""),-1)
        val widgetDetailCode = intent.getIntExtra(StringDecryptor.decrypt(""),-1)

        // 如果所有参数都不存在，则什么都不做，直接结束该页面
        if (widgetHeadLineCode == -1 && target == -1 && widgetRightCode == -1 && widgetDetailCode == -1) {
            finish()
        } else if (widgetHeadLineCode == 40) {
            // The target class is read at runtime from the router's mainActivity instance, not
            // named directly here.
            val mainActivityClass = AppNavigator.getInstance().router.mainActivity.javaClass
            val launchIntent = Intent(this, mainActivityClass)
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(launchIntent)
            AnalyticsTracker.trackEvent(StringDecryptor.decrypt("") , StringDecryptor.decrypt(""), CashWidget.widgetType, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") )
        }else if (target == 30) {
            //跳转指定app
            launchInstalledApp()
            AnalyticsTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), CashWidget.widgetType, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        } else if (widgetRightCode == 50) {
            val mainActivityClass = AppNavigator.getInstance().router.mainActivity.javaClass
            val launchIntent = Intent(this, mainActivityClass)
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(launchIntent)
            AnalyticsTracker.trackEvent(StringDecryptor.decrypt("") , StringDecryptor.decrypt(""), CashWidget.widgetType, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }  else if (widgetDetailCode == 90) {
                // Both interval subscriptions in CashWidgetService are disposed before the redraw,
                // so their tick and refresh broadcasts stop after this tap.
                CashWidgetService.cancelTimer()
                CashWidget.refresh(applicationContext)
                //跳转首页
                val mainActivityClass = AppNavigator.getInstance().router.mainActivity.javaClass
                val launchIntent = Intent(this, mainActivityClass)
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(launchIntent)
                AnalyticsTracker.trackEvent(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    CashWidget.widgetType,       //触发来源
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )

                //记录开始挣钱标志
                val START_EARN_FIRST = StringDecryptor.decrypt("")
                val START_TODAY_FIRST = StringDecryptor.decrypt("")
                val startEarnFirstFlagKey = StrUtils.getPrefix() + START_EARN_FIRST  //午间key
                val startTodayFirstFlagKey = StrUtils.getPrefix() + START_TODAY_FIRST  //晚间key

                val curTime = System.currentTimeMillis()

                // The window is inclusive at both ends. At exactly the getTimestamp(18) value the
                // midday flag is set, not the evening one, because this test comes first. Before
                // getTimestamp(12) neither flag is written.
                val isStartEarnFirst = curTime >= FileUtils.getTimestamp(12).toLong() && curTime <= FileUtils.getTimestamp(18).toLong()

                if (isStartEarnFirst) {
                    PrefsUtils.putBoolean(startEarnFirstFlagKey, true)
                } else if (curTime >= FileUtils.getTimestamp(18).toLong()) {
                    PrefsUtils.putBoolean(startTodayFirstFlagKey, true)
                }

                //统计
                AnalyticsTracker.trackEvent(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    CashWidget.widgetType,
                    StringDecryptor.decrypt("") ,
                    StringDecryptor.decrypt("")
                )
            }

        // Every path that did not return earlier ends here. The all-missing path therefore calls
        // finish() a second time.
        finish()
    }

    override fun initData() {

    }

    /**
     * The inflated binding is handed to AbstractActivity; initData is empty, so the layout carries
     * no behaviour of its own.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityWidgetTransplantBinding {
        return ActivityWidgetTransplantBinding.inflate(inflater)
    }
}
