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

    private var homeViewModel: LazyHomeViewModel? = null
    private var commonViewModel: WallPaperCommonViewModel? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: LazyWxShowListAdapter? = null
    private val records: MutableList<WallPaperSourceBean.RecordsBean> = arrayListOf()
    private var categoryBean: WallPaperCategoryBean? = null

    private val loadMode = 2
    private var page: Int = 1

    override fun initData() {

        commonViewModel = ViewModelProvider(this).get(WallPaperCommonViewModel::class.java)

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
        initView()
        initData()
        for (i in 0 until 10) {
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityWxShowListBinding {
        binding = ActivityWxShowListBinding.inflate(layoutInflater)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return binding!!
    }

    override fun onRefresh(holder: RefreshLayout) {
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

    override fun onLoadMore(holder: RefreshLayout) {
        page += 1
        homeViewModel!!.fetchData(6)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun onCategoriesLoaded(wfl: LazyWxShowListFragment, categories: MutableList<WallPaperCategoryBean>?) {
        if (categories != null && categories.size > 0) {
            val categoryBean = categories[0]
            wfl.categoryBean = categoryBean

            // 根据 categoryId 拿到 categoryId 之下全部图片
            categoryBean?.let {
                wfl.commonViewModel?.loadRecords(it.id,
                    wfl.page, 20,
                    wfl.categoryBean!!.type,
                    wfl.categoryBean!!.name, wfl.loadMode)
            }

        } else {
            wfl.binding!!.smartRefreshLayout.finishRefresh()
            wfl.binding!!.smartRefreshLayout.finishLoadMore()
        }
    }

    // 点击设置后触发的函数
    @SensorsDataInstrumented
    private fun onSettingClick(wfl: LazyWxShowListFragment, view: View) {

        TrackUtils.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        wfl.startActivity(Intent(wfl.activity, LazyWxShowSettingActivity::class.java))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 加载本页面全部图片
    private fun onRecordsLoaded(wfl: LazyWxShowListFragment, records: MutableList<WallPaperSourceBean.RecordsBean>?) {

        WallPaperUtils.dismissLoading()

        wfl.binding!!.smartRefreshLayout.finishRefresh()
        wfl.binding!!.smartRefreshLayout.finishLoadMore()
        records ?: return

        if (wfl.page == 1) {
            wfl.records.clear()
        }

        if (records.size > 0) {
            wfl.records.addAll(records)

            //  本页面 本分类的全部图片 传递给 adapter
            if (wfl.categoryBean != null) {
                wfl.adapter!!.setData(wfl.records, wfl.categoryBean!!.id, wfl.page)
            }
        } else {
            if (wfl.page == 1 && wfl.categoryBean != null) {
                wfl.adapter!!.setData(wfl.records, wfl.categoryBean!!.id, wfl.page)
            }
            if (wfl.loadMode == 2) {
                wfl.binding!!.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // 点击返回键后触发的函数
    @SensorsDataInstrumented
    private fun onBackClick(wfl: LazyWxShowListFragment, view: View) {

        TrackUtils.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        wfl.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
