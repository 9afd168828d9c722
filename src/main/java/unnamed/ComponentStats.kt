/*
 * Sends activation status to AnalyticsTracker as key-value pairs: the package name, the code, and
 * activated as "true" or "false".
 */
package unnamed

import android.content.Context
import com.quavafen.stepaward.base.utils.AnalyticsTracker

/**
 * 上报激活状态
 */
object ComponentStats {

    @JvmStatic
    fun handleUpdate(context: Context, code: String, activated: Boolean) {
        AnalyticsTracker.trackEvent("component_update", "package", context.packageName, "code", code, "activated", activated.toString())
    }

    @JvmStatic
    fun updateComponents(context: Context, code: String, activated: Boolean) {
        // Sends the same fields as handleUpdate; only the event name differs.
        AnalyticsTracker.trackEvent("component_refresh", "package", context.packageName, "code", code, "activated", activated.toString())
    }
}
