/*
 * Keeps the ordered list of TickerColumns for one animated string and drives them as a group.
 * setSymbols must come first: it stores the symbol array and char-to-index map that every new
 * column shares, and transitionTo throws without them. transitionTo prunes zero-width columns and
 * aligns current and target characters with LevenshteinUtils. It inserts columns for additions and
 * sends deletions toward '\0'. animateColumns advances every column with one progress value, and
 * draw or drawColumns paints them left to right. Width getters sum the per-column widths.
 */
package com.xm.ark.support.views.ticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for managing TickerColumn animations for a single number.
 */
class TickerColumnManager {
    /**
     * Left-to-right order matches the displayed characters; transitionTo inserts and removes by
     * index.
     */
    final ArrayList<TickerColumn> columns = new ArrayList<>();
    private final TickerDrawMetrics metrics;

    private Map<Character, Integer> charIndexMap;
    private char[] currentText;

    TickerColumnManager(TickerDrawMetrics metrics) {
        this.metrics = metrics;
    }

    float getCurrentWidth() {
        float width = 0;
        for (int i = 0, l = columns.size(); i < l; i++) {
            width += columns.get(i).getCurrentWidth();
        }
        return width;
    }

    float getTotalMaxWidth() {
        float width = 0;
        for (int i = 0, l = columns.size(); i < l; i++) {
            width += columns.get(i).getMaxWidth();
        }
        return width;
    }

    /**
     * Paints each column as a cell. The drawable is drawn as a background shifted up by
     * textViewTop, then the character is centred in it. Example: a 60 px cell and a 20 px
     * character give offsetX = 30 - 10 = 20.
     */
    public void draw(Canvas canvas, Paint textPaint, int spacing, int textViewTop,Drawable drawable) {
        // Draw each column
        for (int i = 0, l = columns.size(); i < l; i++) {
            TickerColumn column = columns.get(i);

            canvas.save();
            canvas.translate(0, -textViewTop);
            drawable.draw(canvas);
            canvas.restore();

            canvas.save();
            float offsetX = drawable.getBounds().width() / 2 - column.getCurrentWidth() / 2F;
            canvas.translate(offsetX, 0);
            column.draw(canvas, textPaint);
            canvas.restore();

            // This translate is not restored, so each column starts where the previous cell plus
            // spacing ended.
            canvas.translate(drawable.getBounds().width() + spacing, 0);
        }
    }

    /**
     * Compares against target characters, not current ones, so a transition still running toward
     * the same text counts as a match.
     */
    boolean matchesText(char[] text) {
        int length = text.length;

        if (length != columns.size()) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            if (text[i] != columns.get(i).getTargetChar()) {
                return false;
            }
        }

        return true;
    }

    char[] getCurrentChars() {
        char[] currentChars = new char[columns.size()];
        for (int j = 0, l = currentChars.length; j < l; j++) {
            currentChars[j] = columns.get(j).getCurrentChar();
        }
        return currentChars;
    }

    void settleColumns() {
        for (int i = 0, l = columns.size(); i < l; i++) {
            columns.get(i).shrinkMaxWidth();
        }
    }

    void animateColumns(float progress) {
        for (int i = 0, l = columns.size(); i < l; i++) {
            columns.get(i).updateAnimation(progress);
        }
    }

    /**
     * Builds the lookup from symbol to its array position. If a symbol appears twice, the later
     * index wins.
     */
    void setSymbols(char[] symbols) {
        currentText = symbols;
        charIndexMap = new HashMap<>(symbols.length);
        for (int i = 0; i < symbols.length; i++) {
            charIndexMap.put(symbols[i], i);
        }
    }

    void transitionTo(char[] text) {
        if (currentText == null) {
            // Thrown when setSymbols has not been called yet.
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        // Drop columns that have already shrunk to zero width.
        int i = 0;
        // The index advances only when a column is kept, so consecutive zero-width columns are all
        // removed.
        while (i < columns.size()) {
            if (columns.get(i).getCurrentWidth() > 0) {
                i++;
            } else {
                columns.remove(i);
            }
        }

        // Levenshtein distance gives the column actions between the current
        // and the new text.
        final int[] outputOperations =
                LevenshteinUtils.computeColumnActions(getCurrentChars(), text);

        // outputIndex walks the columns and textIndex walks the new text. A deletion advances only
        // outputIndex because its column stays to animate away.
        int outputIndex = 0;
        int textIndex = 0;
        for (int k = 0; k < outputOperations.length; k++) {
            switch (outputOperations[k]) {
                case 1: // Addition
                    // A new column is inserted at the current position, then falls through so it
                    // also starts its transition to the next text character.
                    columns.add(outputIndex, new TickerColumn(currentText, charIndexMap, metrics));
                    // Fall-through
                case 0: // Equal or replace
                    columns.get(outputIndex).startTransition(text[textIndex]);
                    outputIndex++;
                    textIndex++;
                    break;
                case 2: // Deletion
                    // Moving to '\0' gives a target width of 0, so the column shrinks away and is
                    // pruned on the next transitionTo.
                    columns.get(outputIndex).startTransition('\0');
                    outputIndex++;
                    break;
                default:
                    // computeColumnActions only produces 0, 1 or 2, so any other value stops the
                    // transition.
                    throw new IllegalArgumentException(
                            StringDecryptor.decrypt("") + outputOperations[k]);
            }
        }
    }

    /**
     * Unlike draw, this advances by each column's current width alone, with no background or
     * spacing.
     */
    void drawColumns(Canvas canvas, Paint textPaint) {
        for (int i = 0, l = columns.size(); i < l; i++) {
            TickerColumn column = columns.get(i);
            column.draw(canvas, textPaint);

            canvas.translate(column.getCurrentWidth(), 0);
        }
    }
}
