package com.xm.ark.support.views.ticker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TickerColumnTest {

    private static final char[] SYMBOLS = "\u00000123456789".toCharArray();

    private final Paint paint = new Paint();
    private final TickerDrawMetrics metrics = new TickerDrawMetrics(paint);

    private TickerColumn newColumn() {
        Map<Character, Integer> index = new HashMap<>();
        for (int i = 0; i < SYMBOLS.length; i++) {
            index.put(SYMBOLS[i], i);
        }
        return new TickerColumn(SYMBOLS, index, metrics);
    }

    @Test
    public void transitionGrowsTheWidthAndSettlesOnTheTarget() {
        TickerColumn column = newColumn();
        column.startTransition('4');
        assertEquals('4', column.getTargetChar());
        assertEquals(metrics.measureChar('4'), column.getMaxWidth(), 0f);

        column.updateAnimation(0.5f);
        assertEquals(metrics.measureChar('4') / 2, column.getCurrentWidth(), 0.001f);
        column.updateAnimation(1f);
        assertEquals('4', column.getCurrentChar());
        assertEquals(metrics.measureChar('4'), column.getCurrentWidth(), 0f);
    }

    @Test
    public void drawingMidScrollShowsTheCharacterPassedSoFar() {
        TickerColumn column = newColumn();
        column.startTransition('0');
        column.updateAnimation(1f);
        column.startTransition('4');
        column.updateAnimation(0.5f);
        column.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)), paint);
        assertEquals('2', column.getCurrentChar());
    }

    @Test
    public void charactersOutsideTheSymbolsBecomeEmpty() {
        TickerColumn column = newColumn();
        column.startTransition('x');
        column.updateAnimation(1f);
        assertEquals('\0', column.getTargetChar());
        assertEquals('\0', column.getCurrentChar());
    }
}
