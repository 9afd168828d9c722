/*
 * Singleton that writes booleans into the MMKV instance with id "wallpaper", looked up through
 * MmkvCache on each call.
 */
package com.quavafen.wallpaper.utils;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvCache;

/**
 * 壁纸模块的键值存储
 */
public class WallpaperMmkv {
    public static final WallpaperMmkv instance = new WallpaperMmkv();

    private static final String MMKV_ID = "wallpaper";

    private WallpaperMmkv() {
    }

    private MMKV store() {
        return MmkvCache.getMmkv(MMKV_ID);
    }

    public void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }
}
