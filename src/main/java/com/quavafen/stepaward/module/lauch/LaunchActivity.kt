package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.AppInitializer
import com.quavafen.stepaward.module.main.MainActivity
import com.quavafen.stepaward.module.main.presenter.ShortCutManager
import com.xm.ark.base.services.ModuleService
import unnamed.ToolProvider

/**
 * 启动页：处理启动 Intent（含桌面固定快捷方式的点击），按 LaunchGuard 记录启动，然后进入首页
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        AppInitializer.handleIntent(intent)
        if (intent.getStringExtra(ShortCutManager.extraKey) == ShortCutManager.extraKey) {
            AnalyticsTracker.trackEvent("shortcut_click", ShortCutManager.getCurrentTitle())
        }
        if (LaunchGuard.shouldRun()) {
            LaunchActivityTask.INSTANCE.invoke()
        }
        window.decorView.postDelayed({ openMain() }, SPLASH_MILLIS)
    }

    private fun openMain() {
        ModuleService.getService<ToolProvider>(ToolProvider::class.java).launchTool(this) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    companion object {
        const val SPLASH_MILLIS = 1000L

        /** 记录当日已启动 */
        @JvmStatic
        fun recordLaunch() {
            LaunchGuard.recordDate()
        }
    }
}
