/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): the plain placeholder an ad shows, a solid block
 * with one word on it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class PlaceholderAdView extends TextView {

    PlaceholderAdView(Context context, String word, int color) {
        super(context);
        setText(word);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setBackgroundColor(color);
        setMinHeight(120);
    }
}
