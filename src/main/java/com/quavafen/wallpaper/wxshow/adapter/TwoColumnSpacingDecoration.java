/*
 * Item offsets for a two-column grid: the outer edges get space, the gap between columns is split
 * in half, and only the first row gets a top gap.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 两列网格的间距：列间与行间都是 space，左右两边各留 space
 */
public class TwoColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public TwoColumnSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions are the left column.
        boolean left = position % 2 == 0;
        outRect.left = left ? space : space / 2;
        outRect.right = left ? space / 2 : space;
        // With space 16, position 0 gets left 16, right 8, top 16 and bottom 16, while position 3
        // gets left 8, right 16, top 0 and bottom 16, so the gap between columns adds up to 16.
        outRect.top = position < 2 ? space : 0;
        outRect.bottom = space;
    }
}
