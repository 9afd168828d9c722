/*
 * Keeps at most one loading dialog in a static field and can finish an activity. Dismissal runs on
 * the main thread, posted there when needed, so it may be called from any thread.
 */
package com.quavafen.wallpaper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.obraren.tool.utils.ThreadUtils2;

/**
 * 壁纸页面工具：加载弹窗与关闭页面
 */
public class WallPaperUtils {
    private static Dialog loadingDialog;

    public static void closeActivity(Activity activity) {
        // A null activity, or one already finishing, is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 显示不可取消的加载弹窗，同一时间只有一个
     */
    public static void showLoadingDialog(Activity activity) {
        // Any earlier dialog is closed first, so a second one is never stacked.
        dismissLoadingDialog();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissLoadingDialog() {
        ThreadUtils2.runOrPostToMain(() -> {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        });
    }

    public static void dismissLoading() {
        dismissLoadingDialog();
    }
}
