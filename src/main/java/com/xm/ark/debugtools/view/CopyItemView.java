/*
 * Shows a copyable entry's title above its value; a tap anywhere on the row puts the value on the
 * clipboard and confirms with a short toast.
 */
package com.xm.ark.debugtools.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 可复制项：标题与值，点击把值复制到剪贴板
 */
public class CopyItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public CopyItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The children are created in code, so no layout resource is needed.
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public void bindItem(DebugModelItemCopyFac.DebugModelItemCopy item) {
        titleView.setText(item.getTitle());
        valueView.setText(item.getValue());
        setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The item title becomes the clip label and the value becomes the clipped text; the
            // previous primary clip is replaced.
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), item.getValue()));
            Toast.makeText(getContext(), R.string.debug_tool_copied, Toast.LENGTH_SHORT).show();
        });
    }
}
