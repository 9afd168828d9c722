package com.quavafen.stepaward.module.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.R
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager
import com.quavafen.stepaward.business.event.CountEvent
import com.quavafen.stepaward.business.utils.AppLaunchState
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog
import com.quavafen.stepaward.module.main.bean.MainTabBean
import com.quavafen.stepaward.module.main.model.RewardApi
import com.quavafen.stepaward.module.main.presenter.ShortCutManager
import com.quavafen.stepaward.module.main.view.MainTabView
import com.quavafen.stepaward.module.notify.NotificationScheduler
import com.test.rommatch.util.PermissionUtil
import com.quavafen.stepaward.module.wallpaper.LiveWallpaperHelper
import com.quavafen.wallpaper.utils.WallPaperUtils
import com.quavafen.wallpaper.view.LoadingTips
import com.obraren.wallpapersdk.service.WallpaperTarget
import com.xm.ark.base.services.ModuleService
import com.xm.ark.deviceActivate.operation.DeviceOperationManager
import com.xm.ark.deviceActivate.operation.OperationCallback
import com.xm.ark.standard.PermissionManager
import com.xm.ark.statistics.StatisticsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ConfigFetcher
import unnamed.DailyResetHelper
import unnamed.WidgetPinHelper
import unnamed.DeviceFingerprintManager
import unnamed.IModuleWallpaperService

/**
 * 首页：底部标签来自服务端，标签内容是壁纸模块的页面（第一个为首页页面，其余为壁纸页），
 * 另有加载中、空、网络异常三种状态和红点；在此页设置静态壁纸
 */
class MainActivity : AppCompatActivity(), MainTabView, WallpaperTarget {
    private lateinit var tabBar: LinearLayout
    private lateinit var tabContent: View
    private lateinit var loadingView: View
    private lateinit var emptyView: View
    private lateinit var errorView: View
    private lateinit var redDot: View
    private var tabs: List<MainTabBean> = emptyList()
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MainInitAction(this).invoke()
        MainStartupAction(this).invoke()
        MainLoadAction(this).invoke()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        MainResumeAction(this).invoke()
    }

    fun onInitAction() {
        tabBar = findViewById<LinearLayout>(R.id.main_tab_bar)
        tabContent = findViewById<View>(R.id.main_tab_content)
        loadingView = findViewById<View>(R.id.main_loading)
        emptyView = findViewById<View>(R.id.main_empty)
        errorView = findViewById<View>(R.id.main_error)
        redDot = findViewById<View>(R.id.main_red_dot)
        findViewById<View>(R.id.main_retry).setOnClickListener { MainRefreshAction(this).invoke() }
    }

    /** 首页启动时的各项任务：配置、每日重置、桌面快捷方式、现金小组件、通知配置、浮窗实验分组、按机型取权限引导列表、设备指纹、充电广播、设备激活（停止运营或注销中时打开其页面） */
    fun onStartupAction() {
        ConfigFetcher.getInstance(this).fetch()
        DailyResetHelper.checkDailyReset()
        ShortCutManager.addShortcuts(this)
        ShortCutManager.refresh(this, false)
        ShortCutManager.startTimedRefresh(this)
        WidgetPinHelper().tryAddWidget(this, true) {}
        NotificationScheduler.fetchNotificationTime()
        FloatWindowABManager.getInstance().init(this)
        PermissionUtil.loadPermissions(this)
        DeviceFingerprintManager.init(applicationContext)
        wallpaperService().registerChargeReceiver(this)
        StatisticsManager.getInstance(this).sendDeviceInfo()
        PermissionManager.getInstance().checkAndRequest(this)
        DeviceOperationManager.getInstance().requestOperation(object : OperationCallback {
            override fun onResult(intercept: Boolean) {
            }

            override fun onProceed() {
            }
        })
    }

    fun onLoadAction() {
        loadTabs(false)
    }

    fun onRefreshAction() {
        loadTabs(true)
    }

    /** 标签展示后：未完成新人引导时弹出引导；取未领奖励数，以红点提示 */
    fun onPostAction() {
        if (!GuideRewardUtils.isFinishGuide()) {
            GuideRewardStartDialog(this).show()
        }
        RewardApi.fetchRewardCount(object : IResponse<Int> {
            override fun onSuccess(count: Int?) {
                EventBus.getDefault().post(CountEvent(count ?: 0))
            }

            override fun onFailure(code: String?, msg: String?) {
            }
        })
    }

    /** 热启动回到首页时刷新标签；从系统动态壁纸设置返回时把应用带回前台 */
    fun onResumeAction() {
        LiveWallpaperHelper.getInstance().onReturnFromWallpaperPicker(this)
        if (AppLaunchState.backToMain) {
            AppLaunchState.backToMain = false
            onRefreshAction()
        }
    }

    /** 切换到 key 对应的标签 */
    fun onStringAction(key: String) {
        val index = tabs.indexOfFirst { it.key == key }
        if (index >= 0) {
            setCurrentTab(index)
        }
    }

    private fun loadTabs(refresh: Boolean) {
        showLoading()
        RewardApi.fetchMainTabs(object : IResponse<List<MainTabBean>> {
            override fun onSuccess(list: List<MainTabBean>?) {
                if (list.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    showTabs(list, refresh)
                    MainPostAction(this@MainActivity).invoke()
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                showNetworkError()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountEvent(event: CountEvent) {
        setRedDotVisible(event.code > 0)
    }

    override fun showTabs(tabs: List<MainTabBean>, refresh: Boolean) {
        val keep = if (refresh) currentTab.coerceIn(0, tabs.size - 1) else 0
        this.tabs = tabs
        tabBar.removeAllViews()
        tabs.forEach { tab ->
            val view = layoutInflater.inflate(R.layout.item_main_tab, tabBar, false) as TextView
            view.text = tab.title
            view.setOnClickListener { MainStringAction(this).invoke(tab.key) }
            tabBar.addView(view)
        }
        showState(null)
        currentTab = -1
        setCurrentTab(keep)
    }

    override fun setCurrentTab(index: Int) {
        if (index !in tabs.indices || index == currentTab) {
            return
        }
        currentTab = index
        for (i in 0 until tabBar.childCount) {
            val color = if (i == index) R.color.tab_selected else R.color.tab_normal
            (tabBar.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(this, color))
        }
        val service = wallpaperService()
        val key = tabs[index].key
        val page = if (index == 0) service.createHomeFragment(key) else service.createWallpaperFragment(key)
        supportFragmentManager.beginTransaction().replace(R.id.main_tab_content, page).commitAllowingStateLoss()
    }

    private fun wallpaperService(): IModuleWallpaperService =
        ModuleService.getService(IModuleWallpaperService::class.java)

    override fun getContext(): Context = this

    /** 静态壁纸设置完毕：收起加载弹窗并提示结果 */
    override fun onSetResult(success: Boolean) {
        WallPaperUtils.dismissLoadingDialog()
        if (success) {
            LoadingTips.showSuccess(getString(R.string.wallpaper_set_success))
        } else {
            LoadingTips.showError(getString(R.string.wallpaper_set_failed))
        }
    }

    override fun setRedDotVisible(visible: Boolean) {
        redDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmpty() = showState(emptyView)

    override fun showLoading() = showState(loadingView)

    override fun showNetworkError() = showState(errorView)

    private fun showState(state: View?) {
        listOf(loadingView, emptyView, errorView).forEach { it.visibility = if (it == state) View.VISIBLE else View.GONE }
        tabContent.visibility = if (state == null) View.VISIBLE else View.GONE
        tabBar.visibility = tabContent.visibility
    }
}
