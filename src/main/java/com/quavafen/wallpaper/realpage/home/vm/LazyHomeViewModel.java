/*
 * Holds the wallpaper categories for one type as LiveData; fetchData posts to the category list
 * endpoint and publishes the result.
 */
package com.quavafen.wallpaper.realpage.home.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.wallpaper.bean.WallPaperCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页壁纸分类
 */
public class LazyHomeViewModel extends ViewModel {
    private static final String PATH_CATEGORIES = "wallpaper/category/list";

    private final MutableLiveData<List<WallPaperCategoryBean>> categories = new MutableLiveData<>();

    public LiveData<List<WallPaperCategoryBean>> getCategories() {
        return categories;
    }

    /**
     * 拉取某一类型下的分类，失败时给出空列表
     */
    public void fetchData(int type) {
        Network.post(CommonParams.buildUrl(PATH_CATEGORIES))
                .addParam("type", type)
                .execute(new IResponse<List<WallPaperCategoryBean>>() {
                    @Override
                    public void onSuccess(List<WallPaperCategoryBean> list) {
                        // postValue lets the callback run on any thread. A null result becomes an
                        // empty list and a given list is copied, so observers never see null.
                        categories.postValue(list == null ? new ArrayList<>() : new ArrayList<>(list));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure also posts an empty list, so observers cannot tell a failure
                        // apart from a type with no categories.
                        categories.postValue(new ArrayList<>());
                    }
                });
    }
}
