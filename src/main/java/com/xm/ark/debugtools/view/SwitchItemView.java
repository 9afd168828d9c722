/*
 * Shows a switch entry as a labelled switch whose toggles are passed on to the entry.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

/**
 * 开关项
 */
public class SwitchItemView extends SwitchCompat {

    public SwitchItemView(Context context) {
        super(context);
    }

    public void bindItem(DebugModelItemSwitchFac.DebugModelItemSwitch item) {
        setText(item.getTitle());
        // Set before the listener is attached, so showing the initial state does not reach this
        // item's callback.
        setChecked(item.isChecked());
        setOnCheckedChangeListener((button, checked) -> item.setChecked(checked));
    }
}
