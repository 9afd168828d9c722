package com.xm.ark.support.views.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TickerDrawMetricsTest {

    @Test
    public void measureCharCachesWidthsUntilMetricsAreRecomputed() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        TickerDrawMetrics metrics = new TickerDrawMetrics(paint);
        float small = metrics.measureChar('8');
        assertEquals(paint.measureText("8"), small, 0f);
        assertEquals(0f, metrics.measureChar('\0'), 0f);

        paint.setTextSize(40);
        assertEquals(small, metrics.measureChar('8'), 0f);
        metrics.computeMetrics();
        assertEquals(paint.measureText("8"), metrics.measureChar('8'), 0f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        assertEquals(fm.bottom - fm.top, metrics.getLineHeight(), 0f);
        assertTrue(metrics.getAscent() > 0);
    }
}
