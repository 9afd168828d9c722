package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AppInitializer
import com.quavafen.stepaward.module.main.MainActivity

/**
 * 启动页：处理启动 Intent，按 LaunchGuard 记录启动，然后进入首页
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        AppInitializer.handleIntent(intent)
        if (LaunchGuard.shouldRun()) {
            LaunchActivityTask.INSTANCE.invoke()
        }
        window.decorView.postDelayed({ openMain() }, SPLASH_MILLIS)
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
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
