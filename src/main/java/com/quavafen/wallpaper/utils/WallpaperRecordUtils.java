/*
 * Merges new wallpaper records into a JSON list kept under one key in the "wallpaper" MMKV
 * instance.
 */
package com.quavafen.wallpaper.utils;

import com.alibaba.fastjson.JSON;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 已设置壁纸的记录，最新的在前，同一 id 只留一条
 */
public class WallpaperRecordUtils {
    private static final String MMKV_ID = "wallpaper";
    private static final String KEY_RECORDS = "wallpaper_records";

    public static void saveRecords(List<WallPaperSourceBean.RecordsBean> records) {
        MMKV store = MmkvCache.getMmkv(MMKV_ID);
        String saved = store.decodeString(KEY_RECORDS);
        // New records go first, and each stored record follows unless a new one has the same id.
        // For new [5] over stored [3, 5] the result is [5, 3].
        List<WallPaperSourceBean.RecordsBean> all = new ArrayList<>(records);
        if (saved != null) {
            for (WallPaperSourceBean.RecordsBean old : JSON.parseArray(saved, WallPaperSourceBean.RecordsBean.class)) {
                boolean replaced = false;
                for (WallPaperSourceBean.RecordsBean record : records) {
                    replaced |= record.getId() == old.getId();
                }
                if (!replaced) {
                    all.add(old);
                }
            }
        }
        store.encode(KEY_RECORDS, JSON.toJSONString(all));
    }
}
