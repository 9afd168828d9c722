/*
 * Keeps at most one tip dialog: show closes any previous one first, then opens a new one over the
 * top activity, or nothing if there is no top activity.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 请求权限时在当前页面上说明用途的提示
 */
public class PermissionTipHelper {
    private AlertDialog dialog;

    public void show(String text) {
        dismiss();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).setMessage(text).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }
}
