/*
 * Shows one wallpaper category as a two-column, pull-to-refresh and load-more grid. When the lazy
 * base fragment first becomes ready, lazyFetchData builds the views and then the observers. Each
 * refresh or load-more adjusts page and refetches categories. The first category's arrival
 * triggers a records load for the current page, and the records observer either replaces or
 * extends the shared records list before handing it to the adapter. The page, records and
 * categoryBean fields carry state between these callbacks.
 */
package com.quavafen.wallpaper.wxshow.activity

import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.quavafen.stepaward.base.fragment.LazyLoadFragment
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperCategoryBean
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.databinding.ActivityWxShowListBinding
import com.quavafen.wallpaper.realpage.home.vm.LazyHomeViewModel
import com.quavafen.wallpaper.realpage.home.vm.WallPaperCommonViewModel
import com.quavafen.wallpaper.utils.WallPaperUtils
import com.quavafen.wallpaper.utils.TrackUtils
import com.quavafen.wallpaper.wxshow.adapter.TwoColumnSpacingDecoration
import com.quavafen.wallpaper.wxshow.adapter.LazyWxShowListAdapter
import com.obraren.step_obraren.StringDecryptor
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@Route(path = "/wallpaper/wxShowListFragment")
class LazyWxShowListFragment : LazyLoadFragment<ActivityWxShowListBinding>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Built directly in initData rather than through ViewModelProvider, so each initData call
     * makes a fresh instance with fresh observers.
     */
    private var homeViewModel: LazyHomeViewModel? = null
    private var commonViewModel: WallPaperCommonViewModel? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: LazyWxShowListAdapter? = null
    /**
     * Accumulates records across pages, is cleared only when page is 1, and is the list passed to
     * the adapter.
     */
    private val records: MutableList<WallPaperSourceBean.RecordsBean> = arrayListOf()
    private var categoryBean: WallPaperCategoryBean? = null

    /**
     * Passed to loadRecords and checked in onRecordsLoaded before marking the list as having no
     * more data.
     */
    private val loadMode = 2
    /**
     * One-based page index; refresh resets it to 1 and each load-more adds 1 before the fetch.
     */
    private var page: Int = 1

    override fun initData() {

        commonViewModel = ViewModelProvider(this).get(WallPaperCommonViewModel::class.java)

        // Observers are bound to the fragment's lifecycle, so results only arrive while it is at
        // least started.
        commonViewModel?.records?.observe(this) {
            onRecordsLoaded(this, it)
        }

        homeViewModel = LazyHomeViewModel()
        homeViewModel?.categories?.observe(this) {
            onCategoriesLoaded(this, it)
        }

        if (activity?.isFinishing == true) {
            WallPaperUtils.closeActivity(this.activity)
        }
        homeViewModel?.fetchData(6)
    }

    override fun initView() {

        binding!!.commonTitleBar.setLeftClickListener {
            onBackClick(this, it)
        }

        // 设置按钮点击
        binding!!.commonTitleBar.setRightClickListener {
            onSettingClick(this, it)
        }


        // 设置 recyclerView
        layoutManager = GridLayoutManager(activity, 2)
        // Created before initData registers observers, since onRecordsLoaded dereferences adapter
        // with !!.
        adapter = LazyWxShowListAdapter(activity)
        //设置item的间隔
        val space = resources.getDimensionPixelOffset(R.dimen.base_dp_16)
        val itemDecoration = TwoColumnSpacingDecoration(space)
        binding!!.recyclerView.addItemDecoration(itemDecoration)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter

        // 设置 smartRefreshLayout
        binding!!.smartRefreshLayout.setEnableRefresh(true)
        binding!!.smartRefreshLayout.setEnableLoadMore(true)
        binding!!.smartRefreshLayout.setEnableAutoLoadMore(true)
        binding!!.smartRefreshLayout.setOnRefreshListener(this)
        binding!!.smartRefreshLayout.setOnLoadMoreListener(this)
    }

    override fun lazyFetchData() {
        TrackUtils.trackPage(StringDecryptor.decrypt(""))
        // initView must run before initData so binding-backed views and the adapter exist when
        // loaded data is delivered.
        initView()
        initData()
        for (i in 0 until 10) {
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityWxShowListBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // keeps the result in binding for later !! access.
        binding = ActivityWxShowListBinding.inflate(layoutInflater)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return binding!!
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Category results trigger the records load with page 1, so onRecordsLoaded clears the old
        // list instead of appending.
        page = 1
        homeViewModel!!.fetchData(6)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onInvisible() {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onVisible() {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        // Records come only through the category callback, which reads the already incremented
        // page.
        homeViewModel!!.fetchData(6)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun onCategoriesLoaded(fragment: LazyWxShowListFragment, categories: MutableList<WallPaperCategoryBean>?) {
        if (categories != null && categories.size > 0) {
            val categoryBean = categories[0]
            fragment.categoryBean = categoryBean

            // 根据 categoryId 拿到 categoryId 之下全部图片
            categoryBean?.let {
                // Requests 20 records per page for the first category only, using that category's
                // id, type and name.
                fragment.commonViewModel?.loadRecords(it.id,
                    fragment.page, 20,
                    fragment.categoryBean!!.type,
                    fragment.categoryBean!!.name, fragment.loadMode)
            }

        } else {
            // With no category, no records load follows to stop the indicators, so both are
            // finished here.
            fragment.binding!!.smartRefreshLayout.finishRefresh()
            fragment.binding!!.smartRefreshLayout.finishLoadMore()
        }
    }

    // 点击设置后触发的函数
    @SensorsDataInstrumented
    private fun onSettingClick(fragment: LazyWxShowListFragment, view: View) {

        TrackUtils.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        fragment.startActivity(Intent(fragment.activity, LazyWxShowSettingActivity::class.java))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 加载本页面全部图片
    private fun onRecordsLoaded(fragment: LazyWxShowListFragment, records: MutableList<WallPaperSourceBean.RecordsBean>?) {

        WallPaperUtils.dismissLoading()

        // Indicators are stopped before the null check so they also end when a null result
        // arrives.
        fragment.binding!!.smartRefreshLayout.finishRefresh()
        fragment.binding!!.smartRefreshLayout.finishLoadMore()
        records ?: return

        if (fragment.page == 1) {
            fragment.records.clear()
        }

        if (records.size > 0) {
            fragment.records.addAll(records)

            //  本页面 本分类的全部图片 传递给 adapter
            if (fragment.categoryBean != null) {
                // For example, on page 2, twenty new records appended to twenty existing ones give
                // the adapter all forty along with page 2.
                fragment.adapter!!.setData(fragment.records, fragment.categoryBean!!.id, fragment.page)
            }
        } else {
            // An empty first page leaves the cleared list, so the adapter is given the empty list
            // to reset the grid; empty later pages leave it unchanged.
            if (fragment.page == 1 && fragment.categoryBean != null) {
                fragment.adapter!!.setData(fragment.records, fragment.categoryBean!!.id, fragment.page)
            }
            if (fragment.loadMode == 2) {
                // An empty page disables further load-more until a refresh.
                fragment.binding!!.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // 点击返回键后触发的函数
    @SensorsDataInstrumented
    private fun onBackClick(fragment: LazyWxShowListFragment, view: View) {

        TrackUtils.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        // Only finishes the host activity; a null activity skips this, but the click is still
        // recorded.
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
