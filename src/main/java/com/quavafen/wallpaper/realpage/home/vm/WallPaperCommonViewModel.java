/*
 * Loads one page of wallpapers for a category and publishes it as LiveData. Every call replaces
 * the value, so observers see only the latest page, not an accumulated list.
 */
package com.quavafen.wallpaper.realpage.home.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类下的壁纸，按页加载
 */
public class WallPaperCommonViewModel extends ViewModel {
    private static final String PATH_RECORDS = "wallpaper/source/page";

    private final MutableLiveData<List<WallPaperSourceBean.RecordsBean>> records = new MutableLiveData<>();

    public LiveData<List<WallPaperSourceBean.RecordsBean>> getRecords() {
        return records;
    }

    /**
     * 拉取一页壁纸；失败时给出 null，页面据此结束刷新
     */
    public void loadRecords(long categoryId, int page, int size, int type, String name, int loadMode) {
        // The page number is sent as "current"; categoryId, size, type, name and loadMode go to
        // the server unchanged.
        Network.post(CommonParams.buildUrl(PATH_RECORDS))
                .addParam("categoryId", categoryId)
                .addParam("current", page)
                .addParam("size", size)
                .addParam("type", type)
                .addParam("name", name)
                .addParam("loadMode", loadMode)
                .execute(new IResponse<List<WallPaperSourceBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(List<WallPaperSourceBean.RecordsBean> list) {
                        // Success always yields a non-null copy, which is empty when the server
                        // sends null.
                        records.postValue(list == null ? new ArrayList<>() : new ArrayList<>(list));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Null marks failure and differs from an empty page, so observers must
                        // check for it, as LazyHomeFragment.showRecords does.
                        records.postValue(null);
                    }
                });
    }
}
