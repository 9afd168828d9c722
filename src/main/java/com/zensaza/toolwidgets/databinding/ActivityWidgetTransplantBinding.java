/*
 * Binds the activity_widget_transplant layout, whose root is a ConstraintLayout and which exposes
 * no child views. The inflate overloads build the view and hand it to bind, which wraps it in a
 * new instance.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zensaza.toolwidgets.R;
import com.obraren.step_obraren.StringDecryptor;

public final class ActivityWidgetTransplantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityWidgetTransplantBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityWidgetTransplantBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityWidgetTransplantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is done by hand afterwards. If
        // attachToParent is true and parent is null, NullPointerException is thrown.
        View root = inflater.inflate(R.layout.activity_widget_transplant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWidgetTransplantBinding bind(@NonNull View rootView) {
        // Java callers can still pass null, so it is checked here. The exception message comes
        // from StringDecryptor. A root that is not a ConstraintLayout fails the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        return new ActivityWidgetTransplantBinding((ConstraintLayout) rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
