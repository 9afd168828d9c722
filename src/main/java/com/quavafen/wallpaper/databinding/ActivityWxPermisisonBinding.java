/*
 * Ties the activity_wx_permisison layout to typed view fields. inflate builds the view tree and
 * passes its root to bind. bind finds six child views by id in a fixed order and stores them with
 * a ConstraintLayout root. If any one is missing, no binding is made, and a NullPointerException
 * carries that view's resource name.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.ui.CommonTitleBar;

/**
 * Built only by bind, and only once all six lookups succeed, so no public field is ever null.
 */
public final class ActivityWxPermisisonBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, and a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The cb_ fields are held as plain TextView, so only TextView methods are available on them
     * without a cast.
     */
    @NonNull
    public final TextView cbBackground;

    @NonNull
    public final TextView cbFloatWindow;

    @NonNull
    public final TextView cbLockscreen;

    @NonNull
    public final CommonTitleBar commonTitleBar;

    /**
     * A nested ConstraintLayout found under ll_lock_screen, not a LinearLayout.
     */
    @NonNull
    public final ConstraintLayout llLockScreen;

    /**
     * Typed as AppCompatTextView, so the view under tv_alert must be that class or a subclass for
     * the assignment to hold.
     */
    @NonNull
    public final AppCompatTextView tvAlert;

    private ActivityWxPermisisonBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cbBackground, @NonNull TextView cbFloatWindow,
            @NonNull TextView cbLockscreen, @NonNull CommonTitleBar commonTitleBar,
            @NonNull ConstraintLayout llLockScreen, @NonNull AppCompatTextView tvAlert) {
        this.rootView = rootView;
        this.cbBackground = cbBackground;
        this.cbFloatWindow = cbFloatWindow;
        this.cbLockscreen = cbLockscreen;
        this.commonTitleBar = commonTitleBar;
        this.llLockScreen = llLockScreen;
        this.tvAlert = tvAlert;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxPermisisonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxPermisisonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag returns the layout root itself, while parent, if given, supplies its
        // layout params.
        View root = inflater.inflate(R.layout.activity_wx_permisison, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxPermisisonBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it at the id that failed.
        int id;
        // Each failed lookup breaks out of this labeled block. Only the return inside is reached
        // when all six views are present.
        missingId: {
            id = R.id.cb_background;
            TextView cbBackground = rootView.findViewById(id);
            if (cbBackground == null) {
                break missingId;
            }

            id = R.id.cb_float_window;
            TextView cbFloatWindow = rootView.findViewById(id);
            if (cbFloatWindow == null) {
                break missingId;
            }

            id = R.id.cb_lockscreen;
            TextView cbLockscreen = rootView.findViewById(id);
            if (cbLockscreen == null) {
                break missingId;
            }

            id = R.id.commonTitleBar;
            CommonTitleBar commonTitleBar = rootView.findViewById(id);
            if (commonTitleBar == null) {
                break missingId;
            }

            id = R.id.ll_lock_screen;
            ConstraintLayout llLockScreen = rootView.findViewById(id);
            if (llLockScreen == null) {
                break missingId;
            }

            id = R.id.tv_alert;
            AppCompatTextView tvAlert = rootView.findViewById(id);
            if (tvAlert == null) {
                break missingId;
            }

            // Three arguments share the TextView type, so a swap would compile unnoticed. The
            // order must follow the constructor's parameter order.
            return new ActivityWxPermisisonBinding((ConstraintLayout) rootView, cbBackground,
                    cbFloatWindow, cbLockscreen, commonTitleBar, llLockScreen, tvAlert);
        }
        // For example, a missing tv_alert yields its full package:type/name resource string as the
        // message suffix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
