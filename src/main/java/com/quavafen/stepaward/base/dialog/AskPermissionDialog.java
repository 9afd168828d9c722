/*
 * Shows a non-cancelable explanation dialog before a permission request and passes the user's
 * choice to at most one listener. The constructor inflates the layout and wires both buttons. Each
 * button first dismisses the dialog and then calls onConfirm or onCancel, so the listener runs
 * after the dialog is already closed.
 */
package com.quavafen.stepaward.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.quavafen.stepaward.R;

/**
 * 申请权限前的说明弹窗：确认后去申请，取消则不申请
 */
public class AskPermissionDialog extends Dialog {
    private OnActionListener listener;

    public AskPermissionDialog(Activity activity) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot close it, so the user leaves through one of the two
        // buttons.
        setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ask_permission, null, false);
        view.findViewById(R.id.ask_permission_confirm).setOnClickListener(v -> {
            dismiss();
            // A listener can be set after the dialog is shown, or never; with no listener, either
            // button only dismisses the dialog.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.ask_permission_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        setContentView(view);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }
}
