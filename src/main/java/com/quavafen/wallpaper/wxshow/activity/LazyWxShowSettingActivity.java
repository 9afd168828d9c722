/*
 * Activity that only inflates the activity_wx_show_setting layout and holds no logic of its own.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.wallpaper.R;

/**
 * 壁纸列表的设置页
 */
public class LazyWxShowSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_show_setting);
    }
}
