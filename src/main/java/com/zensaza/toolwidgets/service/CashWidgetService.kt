/*
 * Refreshes home-screen widgets from an IntentService that puts itself in the foreground.
 * onStartCommand first calls startForeground, and onHandleIntent then starts a 30-second refresh
 * interval. If the intent carries widget ids, it also starts a 2-second tick interval when
 * getPhase returns 1, and redraws each widget. Both intervals live in companion-object
 * Disposables, so they outlive the service instance, and WidgetTransplantActivity stops them
 * through cancelTimer. Each emission becomes a broadcast that, from Android O on, is addressed
 * explicitly to a component in this app's package.
 */
package com.zensaza.toolwidgets.service

import android.app.IntentService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.quavafen.stepaward.base.utils.FileUtils
import com.quavafen.stepaward.base.utils.StrUtils
import com.zensaza.toolwidgets.widgets.CashWidget
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CashWidgetService : IntentService(StringDecryptor.decrypt("")) {

    companion object {
        /**
         * This value is passed unchanged to every CashWidget.updateAppWidget call here; nothing in
         * this class assigns it again.
         */
        private var updateType: Int = 2  //传给小组件的更新类型

        /**
         * This field holds the 2-second tick subscription, and startTickTimer replaces it. The
         * public setter and getter let other code swap or inspect it.
         */
        private var timerDisposable: Disposable? = null  //时间轮询器

        /**
         * This field holds the 30-second subscription; only startRefreshTimer and cancelTimer
         * touch it.
         */
        private var refreshDisposable: Disposable? = null  //静默刷新轮询器

        fun setTimerDisposable(disposable:Disposable?){
            timerDisposable = disposable
        }

        fun getTimerDisposable(): Disposable? {
            return timerDisposable
        }

        /**
         * 发送刷新事件
         */
        private fun sendRefreshBroadcast(context: Context, count: Long?) {
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
            val intent = Intent()
            intent.action =  StringDecryptor.decrypt("")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The explicit component is needed from API 26 because implicit broadcasts no
                // longer reach most manifest-registered receivers.
                intent.component = ComponentName(AppUtils.getAppPackageName(), StringDecryptor.decrypt(""))
            }
            context.sendBroadcast(intent)
        }

        /**
         * 发送须臾刷新广播
         */
        private fun sendTickBroadcast(context: Context, count: Long?) {
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
            val intent = Intent()
            intent.action = StringDecryptor.decrypt("")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.component = ComponentName(AppUtils.getAppPackageName(), StringDecryptor.decrypt( "" ))
            }
            context.sendBroadcast(intent)
        }

        /**
         * 根据当前阶段获取更新类型
         */
        fun getPhase(): Int {
            val firstKey = StrUtils.getPrefix() + StringDecryptor.decrypt("") //午间标志key
            val startSecondKey = StrUtils.getPrefix() + StringDecryptor.decrypt("") //晚间标志key
            val curTime = System.currentTimeMillis()
            val isFirst = PrefsUtils.getBoolean(firstKey)
            val isStartSecond = PrefsUtils.getBoolean(startSecondKey)
            if (curTime >= FileUtils.getTimestamp(12).toLong() && curTime <= FileUtils.getTimestamp(18).toLong()) { //午间到晚间区间
                if (!isFirst) {
                    return 1
                }
            }

            if (curTime >= FileUtils.getTimestamp(18).toLong()) {//晚间区间
                if (!isStartSecond) {
                    return 1
                }
            }

            return 2
        }

        /**
         * 开启定时器 (刷新数据)
         */
        fun startTickTimer(context: Context) {
            // Disposing first keeps at most one tick interval alive across repeated calls.
            timerDisposable?.dispose()
            // interval emits 0, 1, 2, and so on; observeOn delivers them on the main thread, where
            // sendBroadcast is called.
            timerDisposable = Observable.interval(2,  TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        sendTickBroadcast(context, it)
                    }
        }


        /**
         * 开启定时器 三十秒进行静默刷新
         */
        fun startRefreshTimer(context: Context) {
            refreshDisposable?.dispose()
            refreshDisposable = Observable.interval(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        sendRefreshBroadcast(context, it)
                    }
        }

        /**
         * 取消定时器
         */
        fun cancelTimer() {
            // The references are kept after disposal; the start methods dispose them again
            // harmlessly before replacing them.
            timerDisposable?.dispose()
            refreshDisposable?.dispose()
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        // This runs on the IntentService worker thread for every intent, replacing any earlier
        // refresh interval whether or not ids arrive.
        startRefreshTimer(this) //每30秒刷新

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val appWidgetIds: IntArray? = intent?.getIntArrayExtra(StringDecryptor.decrypt(""))

        // With a null intent or no id array, only the refresh timer is restarted and no widget is
        // redrawn.
        if (appWidgetIds != null) {
            // In phase 2 an existing tick interval is left running untouched.
            if (getPhase() == 1) { //判断当前时间阶段，是否需要开启定时器
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                startTickTimer(applicationContext)
            }

            for (appWidgetId: Int in appWidgetIds) {
                CashWidget.updateAppWidget(this, updateType, appWidgetManager, appWidgetId)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        /**
         * 注意！！！  启动前台服务（setForegroundService）的Service必须在收到Intent后5秒钟内调用此它的startForeground()方法。
         */
        startForeground(99, WidgetNotification.create(this))
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")

        return super.onStartCommand(intent, flags, startId)
    }
}
