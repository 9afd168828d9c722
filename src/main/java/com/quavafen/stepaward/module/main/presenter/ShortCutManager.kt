package com.quavafen.stepaward.module.main.presenter

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build

import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.AppTypeUtils
import com.quavafen.stepaward.base.utils.NetUtil
import com.quavafen.stepaward.base.utils.ShortcutUtils
import com.quavafen.stepaward.base.utils.StrUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.quavafen.stepaward.module.lauch.LaunchGuard
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.ActivationPrefs

object ShortCutManager {

    private val pinnedShortcutId = StringDecryptor.decrypt("")


   private var refreshTimer: Disposable? = null

    @JvmField
    val extraKey = StringDecryptor.decrypt("")

    private val shortcutEntries = listOf(
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_redpacket,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_wx_receive,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_alipay_receive,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_cash_collection,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_benefits,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_wx,
        StringDecryptor.decrypt("") to R.drawable.shortcut_ic_alipay
    )

   private fun isShortcutDisabled(): Boolean {
        StringDecryptor.decrypt("")
        val message = StringDecryptor.decrypt("") + ActivationPrefs.isDisabled() +
            StringDecryptor.decrypt("") + ActivationPrefs.isRestricted()

        val shouldDisable = ActivationPrefs.isDisabled()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return shouldDisable
    }

    private fun buildLaunchIntent(context: Context): Triple<Intent, String, Int> {
        val intent = Intent(context, LaunchActivity::class.java).apply {
            action = StringDecryptor.decrypt("")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
            //设置标识区分请求来源
            putExtra(extraKey, extraKey)
        }

        val (nameRes, iconRes) = pickShortcutEntry()
        val result = Triple(intent, nameRes, iconRes)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    private fun cancelTimer() {
        if (null != refreshTimer) {
            refreshTimer?.dispose()
            refreshTimer = null
        }
        for (i in 0 until 10) {
        }
    }

    private fun performRefresh(context: Context) {
        if (ActivationPrefs.isDisabled()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return
        }

        if (ActivationPrefs.isRestricted()) {
            NetUtil.checkNetwork(
                {
                    if (shouldRefreshToday() &&
                        ShortcutUtils.isShortcutExist(context, StringDecryptor.decrypt(""))
                    ) {
                        StringDecryptor.decrypt("")
                        StringDecryptor.decrypt("")
                        updatePinnedShortcut(context)
                        AnalyticsTracker.trackEvent(
                            StringDecryptor.decrypt(""),
                            this@ShortCutManager.getCurrentTitle()
                        )
                    }
                    if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("code to eat roast chicken")
                    }
                },
                {
                    StringDecryptor.decrypt("")
                    StringDecryptor.decrypt("")
                    if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("code to eat roast chicken")
                    }
                }
            )
        } else if (shouldRefreshToday() && ShortcutUtils.isShortcutExist(context, pinnedShortcutId)) {
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
            updatePinnedShortcut(context)
            AnalyticsTracker.trackEvent(StringDecryptor.decrypt(""), getCurrentTitle())
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    private fun buildShortcutList(context: Context): List<ShortcutInfo> {
        if (AppTypeUtils.isTrafficApp()) {
            val list = buildTrafficShortcuts(context)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return list
        }
        return buildOtherSortShortcut(context)
    }

    private fun buildTrafficShortcuts(context: Context): List<ShortcutInfo> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val list = mutableListOf<ShortcutInfo>()

            //红包
            StringDecryptor.decrypt("")
            val redPacketIntent =
                Intent(context,  LaunchAdActivity::class .java)
                    .apply {
                        putExtra(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                        )
                        setPackage( context.packageName)
                        action = StringDecryptor.decrypt("")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(StringDecryptor.decrypt(""), true)
                    }
            list.add(
                ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                    .setShortLabel(context.getString(R.string.traffic_red_packet_account))
                    .setLongLabel(context.getString(R.string.traffic_red_packet_account))
                    .setIcon(Icon.createWithResource(context, R.drawable.traffic_ic_red_packet))
                    .setIntent(redPacketIntent)
                    .build()
            )

            //查询
            StringDecryptor.decrypt("")
            val queryIntent =
                Intent(context,  LaunchAdActivity::class .java).apply {
                    setPackage( context.packageName )
                    action= StringDecryptor.decrypt("")
                    putExtra( StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""))
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(StringDecryptor.decrypt(""), true)
                }
            list.add(
                ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                    .setShortLabel(context.getString(R.string.traffic_query))
                    .setLongLabel(context.getString(R.string.traffic_query))
                    .setIcon(Icon.createWithResource(context, R.drawable.traffic_ic_query))
                    .setIntent(queryIntent)
                    .build()
            )
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return list
        }
        val list = emptyList<ShortcutInfo>()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return list
    }

    private fun buildOtherSortShortcut(context: Context): List<ShortcutInfo> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val list = mutableListOf<ShortcutInfo>()
            if (!GuideRewardUtils.isFinishGuide()) {
                //新手引导完成前 显示提现和红包双入口
                //红包
                val redPacketIntent =
                    Intent(context,  LaunchAdActivity::class .java)
                        .apply {
                            StringDecryptor.decrypt("")
                            setPackage(context.packageName)
                            action= StringDecryptor.decrypt("")
                            putExtra(
                          StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra( StringDecryptor.decrypt(""), true)
                        }
                list.add(
                    ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                        .setShortLabel(context.getString(R.string.short_cut_red_packet))
                        .setLongLabel(context.getString(R.string.short_cut_red_packet))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_red_packet))
                        .setIntent(redPacketIntent)
                        .build()
                )

                //提现
                StringDecryptor.decrypt("")
                val cashIntent =
                    Intent(context,  LaunchAdActivity::class .java).apply {
                        putExtra( StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""))
                        setPackage(context.packageName)
                        action = StringDecryptor.decrypt("")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(StringDecryptor.decrypt(""), true)
                    }
                list.add(
                    ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                        .setShortLabel(context.getString(R.string.short_cut_cash))
                        .setLongLabel(context.getString(R.string.short_cut_cash))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_cash))
                        .setIntent(cashIntent)
                        .build()
                )

            } else {
                //新手引导完成后 提现入口携带额外参数
                StringDecryptor.decrypt("")
                val redPacketIntent =
                    Intent(context,  LaunchAdActivity::class .java).apply {
                        putExtra( StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""))
                        setPackage(context.packageName)
                        action= StringDecryptor.decrypt("")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra( StringDecryptor.decrypt(""), true)
                    }
                list.add(
                    ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                        .setShortLabel(context.getString(R.string.short_cut_red_packet))
                        .setLongLabel(context.getString(R.string.short_cut_red_packet))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_red_packet))
                        .setIntent(redPacketIntent)
                        .build()
                )

                //提现
                val cashIntent =
                    Intent(context,  LaunchAdActivity::class .java)
                        .apply {
                            StringDecryptor.decrypt("")
                            putExtra(  StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            putExtra(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                            putExtra(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                            setPackage( context.packageName )
                            action= StringDecryptor.decrypt("")
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra(StringDecryptor.decrypt(""), true)
                        }
                list.add(
                    ShortcutInfo.Builder(context,  StringDecryptor.decrypt(""))
                        .setShortLabel(context.getString(R.string.short_cut_cash))
                        .setLongLabel(context.getString(R.string.short_cut_cash))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_cash))
                        .setIntent(cashIntent)
                        .build()
                )
            }
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return list
        }
        val list = emptyList<ShortcutInfo>()
        for (i in 0 until 10) {
        }
        return list
    }

    private fun publishShortcuts(context: Context, list: List<ShortcutInfo>) {
        if (!ActivationPrefs.isRestricted() && !ActivationPrefs.isDisabled()) {
            val threshold = ActivationPrefs.getThreshold()
            if (isInRange(Integer.parseInt(threshold), 1, 100)) {
                StringDecryptor.decrypt("")
                val message = StringDecryptor.decrypt("") + threshold + StringDecryptor.decrypt("")
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                try {
                    context.getSystemService(ShortcutManager::class.java).setDynamicShortcuts(list)
                    StringDecryptor.decrypt("")
                    StringDecryptor.decrypt("")
                } catch (e: Throwable) {
                    //设置失败时忽略
                }
            } else {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return
        }
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun isInRange(value: Int, min: Int, max: Int): Boolean {
        val result = Math.max(min, value) == Math.min(value, max)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    private fun updatePinnedShortcut(context: Context) {
        val disabled = isShortcutDisabled()
        if (disabled) {
            for (i in 0 until 10) {
            }
            return
        } else if (ShortcutUtils.isShortcutExist(
                context,
                pinnedShortcutId
            )
        ) {
            (buildLaunchIntent(context)).apply {
                ShortcutUtils.updateShortcut(
                    context, pinnedShortcutId,
                    second,
                    BitmapFactory.decodeResource(context.resources, third),
                    first
                )
            }
        } else {
            cancelTimer()
        }
        for (i in 0 until 10) {
        }
    }

    private fun markDailyRecords() {
        val formatter = TimeUtils.getSafeDateFormat(StringDecryptor.decrypt(""))
        val date = TimeUtils.getNowString(formatter)
        if (StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        ) {
            if (!PrefsUtils.getBoolean(StringDecryptor.decrypt("") + date)) {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + date, true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            }
        }

        if (StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        ) {
            if (!PrefsUtils.getBoolean(StringDecryptor.decrypt("") + date)) {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + date,
                    true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            }
        }

        if (StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        ) {
            if (!PrefsUtils.getBoolean(StringDecryptor.decrypt("") + date)) {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + date,
                    true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun shouldRefreshToday(): Boolean {
        val formatter = TimeUtils.getSafeDateFormat(StringDecryptor.decrypt(""))
        val today = TimeUtils.getNowString(formatter)

        when {
            StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            ) && !PrefsUtils.getBoolean(StringDecryptor.decrypt("") + today) -> {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + today,
                    true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
                return true
            }

            StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            ) && !PrefsUtils.getBoolean(StringDecryptor.decrypt("") + today) -> {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + today,
                    true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                return  true
            }

            StrUtils.isEqual(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            ) && !PrefsUtils.getBoolean(StringDecryptor.decrypt("") + today) -> {
                PrefsUtils.putBoolean(
                    StringDecryptor.decrypt("") + today,
                    true
                )
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                return true
            }

            else -> {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return false
            }
        }
    }

    private fun pickShortcutEntry(): Pair<String, Int> {
        var index = PrefsUtils.getInt(StringDecryptor.decrypt(""))
        StringDecryptor.decrypt("")
        val storedMessage = StringDecryptor.decrypt("") + LaunchGuard.isStored() + "}"
        if (index >= shortcutEntries.size || LaunchGuard.isStored()) {
            index = 0
        }
        val entry = shortcutEntries[index]
        PrefsUtils.putInt(StringDecryptor.decrypt(""), index + 1)
        StringDecryptor.decrypt("")
        val entryMessage = StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + entry.first
        for (i in 0 until 10) {
        }
        return entry
    }

    private fun hasPinnedShortcut(context: Context): Boolean {
        val result = ShortcutUtils.isShortcutExist(context,
            pinnedShortcutId
        )
        for (i in 0 until 10) {
        }
        return result
    }

    fun refresh(context: Context, isForced: Boolean) {
        if (isShortcutDisabled()) {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        if (hasPinnedShortcut(context)) {
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        val config = buildLaunchIntent(context)
        markDailyRecords()
        AnalyticsTracker.trackEvent(
            if (isForced) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""),
            getCurrentTitle()
        )
        ShortcutUtils.addShortcut(
            context, pinnedShortcutId,
            config.second,
            BitmapFactory.decodeResource(context.resources, config.third),
            config.first,
            ""
        )
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun getCurrentTitle(): String {
        val index = (PrefsUtils.getInt(StringDecryptor.decrypt("")) - 1).coerceAtLeast(0)
        val title = shortcutEntries[index].first + index
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return title
    }

    fun removeAllShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val manager = context.getSystemService(ShortcutManager::class.java)
            val shortcuts = manager.dynamicShortcuts
            if (shortcuts.isNotEmpty()) {
                val ids = mutableListOf<String>()
                shortcuts.mapTo(ids) { it.id }
                manager.removeDynamicShortcuts(ids)
            }
        } else {
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun addShortcuts(context: Context) {
        try {
            val list = buildShortcutList(context)
            if (list.isNotEmpty()) {
                publishShortcuts(context, list.toList())
            }
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
        } catch (e: Throwable) {
            //创建失败时忽略
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun forceRefresh(context: Context) {
        StringDecryptor.decrypt("")
        StringDecryptor.decrypt("")
        AnalyticsTracker.trackEvent(
            StringDecryptor.decrypt(""),
            getCurrentTitle()
        )

        updatePinnedShortcut(context)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun startTimedRefresh(context: Context) {
        cancelTimer()
        refreshTimer = Observable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                performRefresh(context)
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

}
