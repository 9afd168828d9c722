/*
 * Caches per-character widths and font line metrics taken from one Paint for the ticker columns.
 * computeMetrics refreshes line height and ascent and clears the width cache, so it must run again
 * whenever the paint's text settings change.
 */
package com.xm.ark.support.views.ticker;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Draw-time metrics, like character widths, which are cached to optimize animations at runtime.
 */
class TickerDrawMetrics {
    private final Paint paint;
    private final Map<Character, Float> charWidthCache = new HashMap<>(256);

    private float lineHeight;
    private float ascent;

    TickerDrawMetrics(Paint paint) {
        this.paint = paint;
        computeMetrics();
    }

    float measureChar(char ch) {
        // Zero-width "character" is useful for drawing purposes.
        if (ch == '\0') {
            return 0;
        }

        // The first measurement of a character is stored, and later calls return it without
        // measuring again.
        Float cachedCharWidth = charWidthCache.get(ch);

        if (cachedCharWidth != null) {
            return cachedCharWidth;
        }

        float charWidth = paint.measureText(Character.toString(ch));

        charWidthCache.put(ch, charWidth);
        return charWidth;
    }

    void computeMetrics() {
        charWidthCache.clear();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Top is negative above the baseline, so bottom minus top is the full line height and
        // negating top gives the ascent.
        lineHeight = fontMetrics.bottom - fontMetrics.top;
        ascent = -fontMetrics.top;
    }

    float getLineHeight() {
        return lineHeight;
    }

    float getAscent() {
        return ascent;
    }
}
