package com.xm.ark.support.views.ticker;

import static org.junit.Assert.*;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TickerColumnManagerTest {

    private final TickerDrawMetrics metrics = new TickerDrawMetrics(new Paint());

    private TickerColumnManager newManager() {
        TickerColumnManager manager = new TickerColumnManager(metrics);
        manager.setSymbols("\u00000123456789".toCharArray());
        return manager;
    }

    @Test
    public void transitionToAddsColumnsThatSettleOnTheNewText() {
        TickerColumnManager manager = newManager();
        manager.transitionTo("12".toCharArray());
        assertTrue(manager.matchesText("12".toCharArray()));
        assertFalse(manager.matchesText("13".toCharArray()));

        manager.animateColumns(1f);
        assertArrayEquals("12".toCharArray(), manager.getCurrentChars());
        assertEquals(metrics.measureChar('1') + metrics.measureChar('2'), manager.getCurrentWidth(), 0.001f);
    }

    @Test
    public void deletedColumnsShrinkToNothingAndAreDroppedOnTheNextTransition() {
        TickerColumnManager manager = newManager();
        manager.transitionTo("123".toCharArray());
        manager.animateColumns(1f);
        manager.settleColumns();

        manager.transitionTo("13".toCharArray());
        assertEquals(3, manager.columns.size());
        manager.animateColumns(1f);
        assertEquals(metrics.measureChar('1') + metrics.measureChar('3'), manager.getCurrentWidth(), 0.001f);

        manager.transitionTo("13".toCharArray());
        assertEquals(2, manager.columns.size());
        assertTrue(manager.matchesText("13".toCharArray()));
    }

    @Test
    public void transitionToBeforeSetSymbolsFails() {
        assertThrows(IllegalStateException.class, () -> new TickerColumnManager(metrics).transitionTo("1".toCharArray()));
    }
}
