/*
 * Declares an ARouter provider service that launches a tool for a given context and reports
 * completion through a callback.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 工具启动服务
 */
interface ToolProvider : IProvider {

    fun launchTool(context: Context, callback: () -> Unit)

    /** 回调是否已激活；距上次向服务端询问不足 15 秒时直接用本地状态 */
    fun checkLaunchInterval(callback: (Boolean) -> Unit)
}
