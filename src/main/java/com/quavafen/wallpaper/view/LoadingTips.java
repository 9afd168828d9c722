/*
 * Shows one toast at a time on the main thread; loading messages stay long, while success and
 * error messages stay short.
 */
package com.quavafen.wallpaper.view;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.ThreadUtils2;

/**
 * 壁纸下载与设置过程的轻提示（加载中、成功、失败），可在任意线程调用
 */
public class LoadingTips {
    /**
     * Touched only on the main thread; each new toast cancels the previous one, so messages do not
     * queue up.
     */
    private static Toast current;

    public static void showLoading(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showSuccess(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showError(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(String message, int duration) {
        ThreadUtils2.runOrPostToMain(() -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(Utils.getApp(), message, duration);
            current.show();
        });
    }
}
