/*
 * Binds the layout_stander_widget layout, whose root is a LinearLayout and which exposes no child
 * views. inflate builds the view and passes it to bind, which wraps it.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.toolwidgets.R;

public final class LayoutStanderWidgetBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    private LayoutStanderWidgetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStanderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root's XML layout params are dropped.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutStanderWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually after inflation. Passing true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_stander_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStanderWidgetBinding bind(@NonNull View rootView) {
        // Null is still checked because callers can ignore the annotation. A non-LinearLayout root
        // throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutStanderWidgetBinding((LinearLayout) rootView);
    }
}
