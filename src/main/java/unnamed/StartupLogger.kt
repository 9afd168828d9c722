/*
 * A singleton that records a tool launch as an analytics event and asks the server for the launch
 * state.
 */
package unnamed

import android.content.Context
import com.obraren.tool.network.CommonParams
import com.obraren.tool.network.Network
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.base.utils.AnalyticsTracker

/**
 * 启动记录：上报一次启动，并向服务端询问激活状态
 */
class StartupLogger private constructor() {

    fun launchTool(context: Context, callback: () -> Unit) {
        AnalyticsTracker.trackEvent("tool_launch", "package", context.packageName)
        // The callback runs right after tracking, on the calling thread.
        callback()
    }

    fun requestLaunch(response: IResponse<Boolean>) {
        // Sends a GET to the launch path. The given handler receives the Boolean result or the
        // failure.
        Network.get(CommonParams.buildUrl(LAUNCH_PATH)).execute(response)
    }

    companion object {
        private const val LAUNCH_PATH = "launch"

        @JvmStatic
        val instance = StartupLogger()
    }
}
