/*
 * Guide dialog for the live wallpaper. The confirm button closes it and calls
 * WallpaperHelper.showWallpaperAd with the host activity and request code 1000 plus the index
 * given at construction; cancel only closes it.
 */
package com.quavafen.wallpaper.realpage.home;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.module.wallpaper.WallpaperHelper;
import com.quavafen.wallpaper.R;

/**
 * 引导设置本应用动态壁纸的弹窗：确认后打开系统动态壁纸设置，请求码为 1000 + index
 */
public class WallpaperDialog extends Dialog {
    private final AppCompatActivity activity;
    private final int index;

    public WallpaperDialog(AppCompatActivity activity, int index) {
        super(activity);
        this.activity = activity;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper_guide);
        findViewById(R.id.tv_wallpaper_guide_ok).setOnClickListener(v -> {
            dismiss();
            // For index 2 the code passed is 1002.
            WallpaperHelper.showWallpaperAd(activity, 1000 + index);
        });
        findViewById(R.id.tv_wallpaper_guide_cancel).setOnClickListener(v -> dismiss());
    }
}
