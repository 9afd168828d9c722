/*
 * Receives the Drawable once an image load finishes.
 */
package com.quavafen.stepaward.business.drawable;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成的回调
 */
public interface ImageLoadCallback {
    void onLoaded(Drawable drawable);
}
