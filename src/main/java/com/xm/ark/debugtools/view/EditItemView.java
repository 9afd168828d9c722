/*
 * Stacks a title, a text field and a submit button; binding sets the title and makes the button
 * hand the field's text to the entry.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 可编辑项：标题、输入框与提交按钮
 */
public class EditItemView extends LinearLayout {
    private final TextView titleView;
    private final EditText editText;
    private final Button submitButton;

    public EditItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        editText = new EditText(context);
        submitButton = new Button(context);
        submitButton.setText(R.string.debug_tool_submit);
        addView(titleView);
        addView(editText);
        addView(submitButton);
    }

    public void bindItem(DebugModelItemEditFac.DebugModelItemEdit item) {
        titleView.setText(item.getTitle());
        // The field is read when the button is clicked, not at bind time, and its text is left as
        // it is after submitting.
        submitButton.setOnClickListener(v -> item.submit(editText.getText().toString()));
    }
}
