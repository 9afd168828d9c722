/*
 * Two-column home wallpaper grid. LazyHomeViewModel fetches categories of type 1, and the first
 * category makes WallPaperCommonViewModel load page one with twenty records. Each observed result
 * replaces the records list that the adapter reads. A tap on a cell passes that record to
 * applyWallpaper, which downloads it through WallpaperApplier and, on success, stores it with the
 * wallpaper module service. applyWallpaper is static so that the list adapter in the wxshow
 * package reuses it.
 */
package com.quavafen.wallpaper.realpage.home;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperCategoryBean;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeListAdapter;
import com.quavafen.wallpaper.realpage.home.vm.LazyHomeViewModel;
import com.quavafen.wallpaper.realpage.home.vm.WallPaperCommonViewModel;
import com.quavafen.wallpaper.utils.WallpaperApplier;
import com.xm.ark.base.services.ModuleService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadCallback;
import unnamed.IModuleWallpaperService;

/**
 * 首页壁纸：第一个分类下的壁纸两列展示，点击一张即下载并设为桌面壁纸，并记下这条壁纸
 */
public class LazyHomeFragment extends BaseFragment {
    private static final int CATEGORY_TYPE = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and the adapter
     * is notified rather than given a new list.
     */
    private final ArrayList<WallPaperSourceBean.RecordsBean> records = new ArrayList<>();
    private LazyHomeListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lazy_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.lazy_home_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new LazyHomeListAdapter(this, requireActivity(), records);
        // The position indexes the current records, so it is only valid against the list as last
        // notified.
        adapter.setOnItemClickListener(position -> applyWallpaper(requireActivity(), records.get(position)));
        list.setAdapter(adapter);

        WallPaperCommonViewModel commonViewModel = new ViewModelProvider(this).get(WallPaperCommonViewModel.class);
        // The observers follow the view lifecycle, so they stop when the view is destroyed while
        // both ViewModels, scoped to this fragment, live on.
        commonViewModel.getRecords().observe(getViewLifecycleOwner(), this::showRecords);
        LazyHomeViewModel homeViewModel = new ViewModelProvider(this).get(LazyHomeViewModel.class);
        homeViewModel.getCategories().observe(getViewLifecycleOwner(), categories -> {
            // An empty category list, which LazyHomeViewModel also posts on failure, leaves the
            // grid empty and sends no records request.
            if (!categories.isEmpty()) {
                WallPaperCategoryBean category = categories.get(0);
                // This always loads page 1 with PAGE_SIZE 20; the trailing 1 is passed through as
                // loadMode.
                commonViewModel.loadRecords(category.getId(), 1, PAGE_SIZE, category.getType(), category.getName(), 1);
            }
        });
        homeViewModel.fetchData(CATEGORY_TYPE);
    }

    private void showRecords(List<WallPaperSourceBean.RecordsBean> loaded) {
        records.clear();
        // Null arrives when the records request fails; the grid is then cleared rather than kept.
        if (loaded != null) {
            records.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
    }

    /** 下载并设为桌面壁纸，成功后记下；壁纸列表页的点击也由此设置 */
    public static void applyWallpaper(Activity activity, WallPaperSourceBean.RecordsBean record) {
        // Passes WallpaperApplier.MODE_SHOW_LOCK, a true flag and WallpaperManager.FLAG_SYSTEM,
        // the platform flag for the home-screen wallpaper.
        WallpaperApplier.getInstance().applyImageWallpaper(activity, record, WallpaperApplier.MODE_SHOW_LOCK,
                new DownloadCallback() {
                    @Override
                    public void onSuccess(WallPaperSourceBean.RecordsBean wallpaper, File file) {
                        IModuleWallpaperService service = ModuleService.getService(IModuleWallpaperService.class);
                        // The record is saved only after the download succeeds, and it uses the
                        // fields of the wallpaper handed to the callback, not of the record passed
                        // in.
                        service.saveWallpaperRecord(wallpaper.getId(), wallpaper.getTitle(), wallpaper.getSourceUrl(),
                                wallpaper.getSourceUrlSmall(), wallpaper.getType(), wallpaper.getAddType(),
                                wallpaper.getStatus(), wallpaper.getRelationId());
                    }

                    @Override
                    public void fail() {
                    }
                }, true, WallpaperManager.FLAG_SYSTEM);
    }
}
