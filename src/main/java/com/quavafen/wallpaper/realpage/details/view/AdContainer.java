/*
 * A plain FrameLayout with no behaviour of its own, inflated from XML through its two-argument
 * constructor.
 */
package com.quavafen.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 壁纸详情页里放广告视图的容器
 */
public class AdContainer extends FrameLayout {

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
