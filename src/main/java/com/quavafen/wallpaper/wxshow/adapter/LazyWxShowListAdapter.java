/*
 * RecyclerView adapter for a wallpaper list whose rows are replaced all at once through setData.
 * Each cell shows the title and loads the small source image with Glide. A tap hands that record
 * to LazyHomeFragment.applyWallpaper together with the host activity.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸列表：缩略图与标题，点击一张即像首页一样设为壁纸
 */
public class LazyWxShowListAdapter extends RecyclerView.Adapter<LazyWxShowListAdapter.Holder> {
    private final FragmentActivity activity;
    /**
     * The adapter keeps its own copy of the rows, so callers may go on changing their list after
     * setData.
     */
    private final List<WallPaperSourceBean.RecordsBean> records = new ArrayList<>();
    private long categoryId;
    private int page;

    public LazyWxShowListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 换成某一分类已加载到第 page 页的全部壁纸
     */
    public void setData(List<WallPaperSourceBean.RecordsBean> data, long categoryId, int page) {
        records.clear();
        // The data must be non-null, because addAll throws otherwise.
        records.addAll(data);
        this.categoryId = categoryId;
        this.page = page;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wx_show_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WallPaperSourceBean.RecordsBean record = records.get(position);
        holder.title.setText(record.getTitle());
        // Glide is bound to the activity, so loads stop along with it; the loading icon serves
        // both as placeholder and as error image.
        Glide.with(activity).load(record.getSourceUrlSmall())
                .placeholder(R.drawable.icon_lazy_home_loading)
                .error(R.drawable.icon_lazy_home_loading)
                .into(holder.image);
        // The record is captured when the row is bound, so a rebind after setData attaches the new
        // record.
        holder.itemView.setOnClickListener(v -> LazyHomeFragment.applyWallpaper(activity, record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_wx_show_img);
            title = itemView.findViewById(R.id.tv_wx_show_title);
        }
    }
}
