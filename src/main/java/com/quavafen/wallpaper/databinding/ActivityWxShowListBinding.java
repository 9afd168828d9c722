/*
 * Ties the activity_wx_show_list layout to a title bar, a list and a pull-to-refresh container
 * held in final fields under a RelativeLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up the three children by id in order and throws NullPointerException naming the
 * first missing one.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavafen.wallpaper.R;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.ui.CommonTitleBar;

public final class ActivityWxShowListBinding implements ViewBinding {
    /**
     * bind casts the root to RelativeLayout, so the layout's top view must be a RelativeLayout or
     * the cast fails.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitleBar;

    /**
     * Looked up under the camel-case id recyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up under the id smart_fresh.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    private ActivityWxShowListBinding(@NonNull RelativeLayout rootView,
            @NonNull CommonTitleBar commonTitleBar, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.commonTitleBar = commonTitleBar;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxShowListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxShowListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off, so the returned view is the layout root. A given parent
        // still shapes its layout params.
        View root = inflater.inflate(R.layout.activity_wx_show_list, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxShowListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks from this block with id still set to the view it was seeking.
        missingId: {
            id = R.id.common_title_bar;
            CommonTitleBar commonTitleBar = rootView.findViewById(id);
            if (commonTitleBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smart_fresh;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // Reached only when all three lookups have returned non-null views.
            return new ActivityWxShowListBinding((RelativeLayout) rootView, commonTitleBar,
                    recyclerView, smartRefreshLayout);
        }
        // For example, without smart_fresh in the layout, the message ends with that id's full
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
