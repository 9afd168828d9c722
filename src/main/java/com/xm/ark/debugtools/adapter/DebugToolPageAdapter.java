/*
 * Binds debug models to grid tiles. Each tile shows the model's title on a rounded background
 * built from the model's colour. A tap runs the model's Runnable when it has one; otherwise it
 * opens DebugToolSecondPageActivity for that model.
 */
package com.xm.ark.debugtools.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.List;

import unnamed.DrawableHelper;

public class DebugToolPageAdapter extends RecyclerView.Adapter<DebugToolPageAdapter.PageViewHolder> {

    private List<DebugModel> models;

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_tool_page, parent ,false);
        return new PageViewHolder(view);
    }

    /**
     * Stores the given list reference. The caller must call a notify method afterwards for the
     * change to show.
     */
    public void setModels(List<DebugModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
       // A null list is treated as empty.
       return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        DebugModel model = models.get(position);
        holder.bind(model);
        // A model with a Runnable never opens the detail page. Both branches report the click to
        // the SensorsData auto-track helper after acting.
        holder.itemView.setOnClickListener(v -> {
            if (model.getRunnable() != null) {
                model.getRunnable().run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                // Uses the tile's own context. DebugToolSecondPageActivity.start adds the new-task
                // flag only when that context is not an Activity.
                DebugToolSecondPageActivity.start(holder.itemView.getContext(), model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private int padding;

        PageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // Converts 8dp to pixels using the system display metrics, truncated to an int. At a
            // density of 2.75, for example, 22.0 becomes 22.
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
        }

        void bind(DebugModel model) {
            titleView.setText(model.showTitle);
            // The background is rebuilt on every bind, so a recycled tile always takes the colour
            // of the model it now shows.
            itemView.setBackground(DrawableHelper.createRoundDrawable(padding, model.color, true, 0));
        }
    }
}
