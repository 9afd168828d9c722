/*
 * ARouter provider that is told when activities enter or leave, and which page is shown and
 * whether it came from a hot start.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 热启动服务
 */
interface IHotStartService : IProvider {

    fun onActivityEnter(activity: Activity)

    fun onPageState(page: String, fromHot: Boolean)

    fun onActivityLeave(activity: Activity)
}
