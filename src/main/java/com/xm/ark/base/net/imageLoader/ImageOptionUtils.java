/*
 * Shares one Universal Image Loader option set that caches images in memory and on disk.
 */
package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载选项
 */
public class ImageOptionUtils {

    /**
     * Built once when the class loads and returned to every caller.
     */
    private static final DisplayImageOptions DEFAULT_OPTION = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 默认选项：内存与磁盘缓存
     */
    public static DisplayImageOptions getDefaultOption() {
        return DEFAULT_OPTION;
    }
}
