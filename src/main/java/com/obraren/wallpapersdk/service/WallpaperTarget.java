/*
 * Lets a wallpaper setter obtain a Context and report whether the wallpaper was set.
 */
package com.obraren.wallpapersdk.service;

import android.content.Context;

/**
 * 设置静态壁纸的页面：提供 Context 并接收设置结果
 */
public interface WallpaperTarget {
    Context getContext();

    void onSetResult(boolean success);
}
