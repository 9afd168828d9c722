/*
 * Inflates the activity_pick layout without a parent and looks up each child view once by id,
 * storing it in a public final field. The activity can then read views from the binding instead of
 * calling findViewById. The caller must pass getRoot to setContentView.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.fake.clickpick.PickView;

/**
 * activity_pick 布局的视图绑定
 */
public final class ActivityPickBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final PickView pickView;
    @NonNull
    public final View layoutHint;
    @NonNull
    public final View btnLeft;
    @NonNull
    public final View btnRight;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final View btnRetry;
    @NonNull
    public final View btnClose;

    /**
     * All lookups run once, here. Each id must exist in activity_pick, because findViewById
     * returns null for an id that is absent.
     */
    private ActivityPickBinding(View rootView) {
        this.rootView = rootView;
        this.pickView = rootView.findViewById(R.id.pick_view);
        this.layoutHint = rootView.findViewById(R.id.layout_hint);
        this.btnLeft = rootView.findViewById(R.id.btn_left);
        this.btnRight = rootView.findViewById(R.id.btn_right);
        this.ivResult = rootView.findViewById(R.id.iv_result);
        this.btnRetry = rootView.findViewById(R.id.btn_retry);
        this.btnClose = rootView.findViewById(R.id.btn_close);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout parameters come from the
        // container it is later attached to.
        return new ActivityPickBinding(inflater.inflate(R.layout.activity_pick, null, false));
    }
}
