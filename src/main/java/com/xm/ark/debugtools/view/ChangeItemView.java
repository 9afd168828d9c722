/*
 * Stacks a title, an option list and a confirm button vertically; binding fills them from a
 * pick-one entry and reports the adapter's selected option when confirm is pressed.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.adapter.ChangeItemAdapter;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;

/**
 * 多选一项：选项列表与确认按钮
 */
public class ChangeItemView extends LinearLayout {
    private final TextView titleView;
    private final RecyclerView listView;
    private final Button confirmButton;

    public ChangeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        listView = new RecyclerView(context);
        // A RecyclerView lays out nothing without a layout manager, so one is set here before any
        // adapter is attached.
        listView.setLayoutManager(new LinearLayoutManager(context));
        confirmButton = new Button(context);
        confirmButton.setText(R.string.debug_tool_confirm);
        addView(titleView);
        addView(listView);
        addView(confirmButton);
    }

    public void bindItem(DebugModelItemChangeFac.DebugModelItemChange item) {
        titleView.setText(item.getTitle());
        // A fresh adapter is made on each bind, so selection state from a previous item does not
        // carry over.
        ChangeItemAdapter adapter = new ChangeItemAdapter(item.getItems());
        listView.setAdapter(adapter);
        // The selection is read at click time; the position must index into the item list, or
        // get() throws IndexOutOfBoundsException.
        confirmButton.setOnClickListener(v -> item.choose(item.getItems().get(adapter.getSelectedPosition())));
    }
}
