/*
 * Hosts the wallpaper list fragment registered under the router path inside its container. It asks
 * ARouter only for the destination class, then builds the fragment itself through the child
 * FragmentFactory and adds it with a plain transaction.
 */
package com.quavafen.wallpaper.realpage.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.wallpaper.R;

/**
 * 壁纸页：装入壁纸列表页（路由 /wallpaper/wxShowListFragment）。
 * 页面类取自路由表；ARouter 自己建 Fragment 时要查旧支持库的 Fragment 类，这里没有，故由 FragmentFactory 创建
 */
public class WallpaperFragment extends BaseFragment {
    private static final String PATH_LIST = "/wallpaper/wxShowListFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Skipped when a child already sits in the container, as after the fragment manager
        // restores it, so a second list is never stacked.
        if (getChildFragmentManager().findFragmentById(R.id.wallpaper_container) == null) {
            Postcard postcard = ARouter.getInstance().build(PATH_LIST);
            // completion fills the postcard's destination from the route table; getDestination is
            // read right after, so the next line depends on this step.
            LogisticsCenter.completion(postcard);
            Fragment list = getChildFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), postcard.getDestination().getName());
            getChildFragmentManager().beginTransaction().add(R.id.wallpaper_container, list).commit();
        }
    }
}
