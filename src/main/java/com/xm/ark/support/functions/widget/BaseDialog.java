/*
 * Gives dialog fragments an opt-in rounded background, which is applied to the dialog window each
 * time the fragment starts.
 */
package com.xm.ark.support.functions.widget;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.xm.ark.support.R;

/**
 * 弹窗基类：可选圆角背景
 */
public abstract class BaseDialog extends DialogFragment {

    private boolean cornerBkgEnable;

    /**
     * 弹窗窗口使用圆角背景
     */
    protected void setCornerBkgEnable() {
        // The flag is read only in onStart, so call this before the dialog starts. A later call
        // takes effect on the next start.
        cornerBkgEnable = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (cornerBkgEnable && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.scenesdk_dialog_corner_bg);
        }
    }
}
