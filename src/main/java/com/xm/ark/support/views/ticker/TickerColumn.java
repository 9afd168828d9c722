package com.xm.ark.support.views.ticker;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

/**
 * A single animated column in a number line.
 */
class TickerColumn {
    private final char[] symbols;
    private final Map<Character, Integer> charIndexMap;
    private final TickerDrawMetrics metrics;

    private int direction;
    private char currentChar = '\0';
    private int oldIndex;
    private int newIndex;
    private float maxWidth;
    private float currentWidth;
    private float startWidth;
    private float newCharWidth;
    private float offsetY;
    private float settledOffsetY;
    private char targetChar = '\0';
    private float prevSettledOffsetY;
    private int charIndex;
    private float cellHeight;

    TickerColumn(char[] symbols, Map<Character, Integer> charIndexMap, TickerDrawMetrics metrics) {
        this.symbols = symbols;
        this.charIndexMap = charIndexMap;
        this.metrics = metrics;
    }

    private void updateIndices() {
        if (!charIndexMap.containsKey(currentChar) || !charIndexMap.containsKey(targetChar)) {
            currentChar = targetChar = '\0';
        }

        oldIndex = charIndexMap.get(currentChar);
        newIndex = charIndexMap.get(targetChar);
    }

    private boolean drawCharAt(Canvas canvas, Paint paint, char[] chars, int index, float offsetY) {
        if (index < 0 || index >= chars.length) {
            return false;
        }

        canvas.drawText(chars, index, 1, 0, offsetY, paint);

        // Return whether we actually drew anything.
        return true;
    }

    char getCurrentChar() {
        return currentChar;
    }

    float getCurrentWidth() {
        return currentWidth;
    }

    void startTransition(char nextChar) {
        targetChar = nextChar;
        startWidth = currentWidth;
        newCharWidth = metrics.measureChar(nextChar);
        maxWidth = Math.max(startWidth, newCharWidth);

        updateIndices();

        boolean scrollUp = newIndex >= oldIndex;
        direction = scrollUp ? 1 : -1;

        prevSettledOffsetY = settledOffsetY;
        settledOffsetY = 0;
    }

    float getMaxWidth() {
        return maxWidth;
    }

    char getTargetChar() {
        return targetChar;
    }

    void shrinkMaxWidth() {
        // Performing one drawing pass is enough to animate a vanishing
        // character.
        maxWidth = currentWidth;
    }

    void updateAnimation(float progress) {
        if (progress == 1) {
            // The character animation has settled on its target.
            currentChar = targetChar;
            prevSettledOffsetY = settledOffsetY = 0;
        }

        // Simple fraction for a character scroll position, from 0 to 1, even
        // if there are multiple characters that need to be scrolled.
        float simpleOffset = metrics.getLineHeight() * Math.abs(newIndex - oldIndex) * progress;
        float simpleProgress = simpleOffset / metrics.getLineHeight();
        // The distance of extra characters we need to scroll through.
        int scrollDist = (int) simpleProgress;
        // The progress through each individual character, between 0 and 1.
        float fractionProgress = simpleProgress - scrollDist;

        // If the previous transition hadn't settled yet, we add on where we left off.
        float prevOffsetDiff = prevSettledOffsetY * (1 - progress);
        // Multplying direction changes us to an upward scroll for downwards transitions.
        offsetY = fractionProgress * metrics.getLineHeight() * direction + prevOffsetDiff;

        charIndex = oldIndex + scrollDist * direction;

        cellHeight = metrics.getLineHeight();

        // Interpolate the column width from the start width towards the new character's width.
        currentWidth = startWidth + (newCharWidth - startWidth) * progress;
    }

    void draw(Canvas canvas, Paint paint) {
        // The main character, on a direct path from its start character to its target.
        if (drawCharAt(canvas, paint, symbols, charIndex, offsetY)) {
            currentChar = symbols[charIndex];
            settledOffsetY = offsetY;
        }

        // The next character, one cell above.
        drawCharAt(canvas, paint, symbols, charIndex + 1, offsetY - cellHeight);
        // The previous character, one cell below.
        drawCharAt(canvas, paint, symbols, charIndex - 1, offsetY + cellHeight);
    }
}
