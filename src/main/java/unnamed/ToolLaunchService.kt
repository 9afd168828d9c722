/*
 * Routable ToolProvider that passes tool launching to StartupLogger and throttles activation
 * checks. Within 15 seconds of the last successful request, it answers from the cached
 * ActivationPrefs value. Otherwise it asks StartupLogger again through ToolLaunchCallback, which
 * updates that cache and lastRequestTime.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.network.response.IResponse

@Route(path= "/toollaunch/provider/ToolLaunchService")
class ToolLaunchService : ToolProvider {

    override fun init(context: Context?) {
    }

    override fun launchTool(context: Context, callback: () -> Unit) {
        StartupLogger.instance.launchTool(context, callback)
    }

    override fun checkLaunchInterval(callback: (Boolean) -> Unit) {
        val now = TimeUtils.getNowMills()
        val timeDiff = now - lastRequestTime
        // lastRequestTime starts at 0 and advances only on success, so the first call and any call
        // after a failure always issue a new request.
        if (timeDiff > 15000) {
            val message = StringDecryptor.decrypt("") + lastRequestTime + StringDecryptor.decrypt("") + timeDiff
            StartupLogger.instance.requestLaunch(ToolLaunchCallback(now, callback))
        } else {
            val message = StringDecryptor.decrypt("") + lastRequestTime + StringDecryptor.decrypt("") + timeDiff
            callback(ActivationPrefs.isActivated())
        }
    }


    class ToolLaunchCallback(
        private val nowMills : Long,
        val callback: (Boolean) -> Unit
    ) : IResponse<Boolean> {
        /**
         * A failure reports true and stores true as activated without moving lastRequestTime.
         */
        override fun onFailure(code: String, msg: String) {
            callback.invoke(true)
            ActivationPrefs.setActivated(true)
        }

        override fun onSuccess(data: Boolean?) {
            val result = data as Boolean
            lastRequestTime = nowMills
            ActivationPrefs.setActivated(result)
            callback.invoke(result)
        }
    }



    companion object {
        private var lastRequestTime: Long = 0
    }
}
