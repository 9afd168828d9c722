/*
 * Turns an incoming Intent into ARouter navigation using its data URI, and can restart the app
 * from LaunchActivity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.module.lauch.LaunchActivity

/**
 * 按启动 Intent 打开页面
 */
object AppRouter {

    /** Intent 带有路由地址时，打开该地址对应的页面 */
    @JvmStatic
    fun handle(intent: Intent) {
        // An Intent without a data URI is ignored.
        val uri = intent.data ?: return
        ARouter.getInstance().build(uri).navigation()
    }

    /** 应用已在运行时转交的 Intent，与启动时同样处理 */
    @JvmStatic
    fun dispatch(intent: Intent) = handle(intent)

    /** 从启动页重新进入应用 */
    @JvmStatic
    fun start(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
        // activity.
        context.startActivity(Intent(context, LaunchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
