package com.quavafen.wallpaper.utils;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvCache;

/**
 * 壁纸模块的键值存储
 */
public class MMVK {
    public static final MMVK instance = new MMVK();

    private static final String MMKV_ID = "wallpaper";

    private MMVK() {
    }

    private MMKV store() {
        return MmkvCache.getMmkv(MMKV_ID);
    }

    public void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }
}
