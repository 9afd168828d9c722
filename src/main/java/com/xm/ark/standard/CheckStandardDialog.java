/*
 * Shows a titled dialog over the given activity with the checklist text as its message, and OK
 * just closes it; the activity must still be showing when showDialog runs.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.belretro.distin.R;

/**
 * 调试模式下提示接入规范的检查清单
 */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String checklist) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.check_standard_title)
                .setMessage(checklist)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
