/*
 * Only the XML-inflation constructor exists; the paint's fake-bold flag thickens the glyphs even
 * when the font has no bold face.
 */
package com.xm.ark.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 以描边模拟粗体的文字
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
