/*
 * Shows a stack report passed in its launch intent, choosing the title string by the isBlock flag.
 */
package com.obraren.crash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belretro.distin.R;

/**
 * 崩溃 / 卡顿报告页：显示 LogMonitor 传来的堆栈（extras crashInfo、isBlock）
 */
public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        // A missing isBlock defaults to false, so the crash title is shown; a missing crashInfo
        // leaves the info text empty.
        boolean isBlock = getIntent().getBooleanExtra("isBlock", false);
        ((TextView) findViewById(R.id.tv_crash_title)).setText(isBlock ? R.string.crash_title_block : R.string.crash_title_crash);
        ((TextView) findViewById(R.id.tv_crash_info)).setText(getIntent().getStringExtra("crashInfo"));
    }
}
