/*
 * An ImageView clipped to a rounded rectangle with 8 dp corners through an outline provider, which
 * uses the view's current size each time the outline is requested.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角图片：按 8dp 圆角裁剪
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels with the screen density, e.g. 8 × 2.75 = 22 px.
        float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows and the image is drawn unclipped.
        setClipToOutline(true);
    }
}
