/*
 * Renders a button entry as a button showing its title; binding again replaces the click listener,
 * so only the last bound item fires.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;

/**
 * 按钮项
 */
public class ButtonItemView extends AppCompatButton {

    public ButtonItemView(Context context) {
        super(context);
    }

    public void bindItem(DebugModelItemButtonFac.DebugModelItemButton item) {
        setText(item.getTitle());
        setOnClickListener(v -> item.click());
    }
}
