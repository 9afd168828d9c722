/*
 * Frame layout that inflates the common title bar layout into itself and exposes click hooks for
 * its left and right views.
 */
package com.obraren.tool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quavafen.stepaward.R;

/**
 * 通用标题栏：左侧返回、右侧设置
 */
public class CommonTitleBar extends FrameLayout {
    private final View left;
    private final View right;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this FrameLayout before the
        // lookups below; both ids must exist in that layout, or the click setters fail on a null
        // view.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        left = findViewById(R.id.title_bar_left);
        right = findViewById(R.id.title_bar_right);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
