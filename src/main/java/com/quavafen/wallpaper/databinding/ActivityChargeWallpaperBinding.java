/*
 * Ties the activity_charge_wallpaper layout to typed view fields. inflate builds the view tree and
 * hands its root to bind. bind looks up nine child views by id in a fixed order and keeps them in
 * final fields beside a ConstraintLayout root. The first view not found ends the lookup, and the
 * method throws a NullPointerException whose message ends with that view's resource name.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.realpage.details.view.AdContainer;
import com.quavafen.wallpaper.view.FakeStatusBar;
import com.obraren.step_obraren.StringDecryptor;

/**
 * Only bind calls the private constructor, and only after every lookup has succeeded, so each
 * field holds a non-null view.
 */
public final class ActivityChargeWallpaperBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another
     * type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under the id activity_video_recyclerview, not under a name matching this field.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AdContainer adContainer;

    /**
     * Looked up under the id fake_view1.
     */
    @NonNull
    public final FakeStatusBar fakeStatusBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSetTitle;

    @NonNull
    public final ImageView ivWallpaperInfo;

    @NonNull
    public final LinearLayout llSetCall;

    @NonNull
    public final TextView tvSetTitle;

    @NonNull
    public final TextView tvWallpaperInfo;

    private ActivityChargeWallpaperBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull AdContainer adContainer,
            @NonNull FakeStatusBar fakeStatusBar, @NonNull ImageView ivBack,
            @NonNull ImageView ivSetTitle, @NonNull ImageView ivWallpaperInfo,
            @NonNull LinearLayout llSetCall, @NonNull TextView tvSetTitle,
            @NonNull TextView tvWallpaperInfo) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.adContainer = adContainer;
        this.fakeStatusBar = fakeStatusBar;
        this.ivBack = ivBack;
        this.ivSetTitle = ivSetTitle;
        this.ivWallpaperInfo = ivWallpaperInfo;
        this.llSetCall = llSetCall;
        this.tvSetTitle = tvSetTitle;
        this.tvWallpaperInfo = tvWallpaperInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityChargeWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than the parent, while
        // a non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.activity_charge_wallpaper, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeWallpaperBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was missing.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return, and control
        // falls through to the throw below.
        missingId: {
            id = R.id.activity_video_recyclerview;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ad_container;
            AdContainer adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.fake_view1;
            FakeStatusBar fakeStatusBar = rootView.findViewById(id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_set_title;
            ImageView ivSetTitle = rootView.findViewById(id);
            if (ivSetTitle == null) {
                break missingId;
            }

            id = R.id.iv_wallpaper_info;
            ImageView ivWallpaperInfo = rootView.findViewById(id);
            if (ivWallpaperInfo == null) {
                break missingId;
            }

            id = R.id.ll_set_call;
            LinearLayout llSetCall = rootView.findViewById(id);
            if (llSetCall == null) {
                break missingId;
            }

            id = R.id.tv_set_title;
            TextView tvSetTitle = rootView.findViewById(id);
            if (tvSetTitle == null) {
                break missingId;
            }

            id = R.id.tv_wallpaper_info;
            TextView tvWallpaperInfo = rootView.findViewById(id);
            if (tvWallpaperInfo == null) {
                break missingId;
            }

            // Three arguments are ImageViews and two are TextViews, so swapping them would still
            // compile. The order must match the constructor's parameter order.
            return new ActivityChargeWallpaperBinding((ConstraintLayout) rootView, recyclerView,
                    adContainer, fakeStatusBar, ivBack, ivSetTitle, ivWallpaperInfo, llSetCall,
                    tvSetTitle, tvWallpaperInfo);
        }
        // For example, if iv_back is absent, id still equals R.id.iv_back, and getResourceName
        // gives its full package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the missing view's resource name.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
