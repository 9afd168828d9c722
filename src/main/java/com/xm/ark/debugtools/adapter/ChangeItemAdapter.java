/*
 * Adapts a list of ExpandItem choices for a RecyclerView in which exactly one row can be marked
 * selected at a time. Selection lives in each item's own isSelect flag, which the adapter writes
 * directly on the caller's list. selectedPosition records the last row tapped for the owner to
 * read. Every change calls notifyDataSetChanged, so each visible row is rebound and redraws its
 * selected or unselected look.
 */
package com.xm.ark.debugtools.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.ExpandItem;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class ChangeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExpandItem> items;

    /**
     * Index of the last tapped row. It reads 0 until any row is tapped.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns early when the list is null or empty, because the loop would otherwise dereference a
     * null list.
     */
    public void clearSelection() {
        int dataSize = getItemCount();
        if (dataSize == 0) {
            return;
        }
        for (ExpandItem item : items) {
            item.isSelect = false;
        }
        notifyDataSetChanged();
    }

    public ChangeItemAdapter(List<ExpandItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size(): 0;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChangeViewHolder changeViewHolder = (ChangeViewHolder)holder;
        // Each bind sets the background, the text colour and the check icon visibility for both
        // states, because recycled views may still show the previous row's state.
        changeViewHolder.titleView.setText(items.get(position).showTitle());
        if (items.get(position).isSelect) {
            changeViewHolder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.bg_item_server_select));
            changeViewHolder.titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            changeViewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            changeViewHolder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.bg_item_server_unselect));
            changeViewHolder.titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            changeViewHolder.selectIcon.setVisibility(View.GONE);
        }

        // A tap clears every flag and then sets only the tapped row's flag. For example, with rows
        // A, B and C where B is selected, tapping C leaves only C flagged and sets
        // selectedPosition to 2. The full refresh then redraws B as unselected.
        changeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                for (ExpandItem item : items) {
                    item.isSelect = false;
                }
                items.get(position).isSelect = true;
                selectedPosition = position;
                ChangeItemAdapter.this.notifyDataSetChanged();
                // Reports the click to the SensorsData auto-track helper after the selection has
                // been updated.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change, parent, false);
        return new ChangeViewHolder(view);
    }

    private class ChangeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView selectIcon;

        private ChangeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
