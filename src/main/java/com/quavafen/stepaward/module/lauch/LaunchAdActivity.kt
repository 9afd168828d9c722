package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.main.MainActivity

/**
 * 开屏广告页：桌面快捷方式与热启动的入口，开屏结束后进入快捷方式的页面或回到原页面
 */
class LaunchAdActivity : AppCompatActivity() {
    private var adEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        LaunchAdActivityTask.INSTANCE.invoke()
        window.decorView.post { LaunchAdRefreshTask(this, adEnabled).invoke() }
    }

    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /** 开屏结束：热启动回到原页面，其余进入首页 */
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
