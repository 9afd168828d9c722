package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.main.MainActivity
import com.xm.ark.base.services.ModuleService
import unnamed.ToolProvider

/**
 * 开屏广告页：桌面快捷方式与热启动的入口，开屏结束后进入快捷方式的页面或回到原页面
 */
class LaunchAdActivity : AppCompatActivity() {
    private var adEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        LaunchAdActivityTask.INSTANCE.invoke()
        ModuleService.getService<ToolProvider>(ToolProvider::class.java).checkLaunchInterval { enabled ->
            LaunchAdEnableTask(this, enabled).invoke()
            LaunchAdRefreshTask(this, adEnabled).invoke()
        }
    }

    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /** 展示开屏（开启时停留 [AD_MILLIS]），结束后热启动回到原页面，其余进入首页 */
    fun refreshAd(enabled: Boolean) {
        window.decorView.postDelayed({ finishSplash() }, if (enabled) AD_MILLIS else 0L)
    }

    private fun finishSplash() {
        if (!intent.getBooleanExtra(HotStartManager.EXTRA_HOT_START, false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    companion object {
        const val AD_MILLIS = 1000L

        /** 记录开屏时间 */
        @JvmStatic
        fun recordLaunch() {
            LaunchGuard.recordMillis()
        }
    }
}
