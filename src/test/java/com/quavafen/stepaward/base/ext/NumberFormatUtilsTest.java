/*
 * Checks number formatting with a fixed count of fraction digits, a rounding mode and optional
 * thousands grouping. Also checks the parsers that return zero for null or unparsable text.
 */
package com.quavafen.stepaward.base.ext;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.RoundingMode;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatUtilsTest {

    @Test
    public void formatDoubleAppliesDigitsRoundingAndGrouping() {
        // 1.235 to two digits with HALF_UP gives 1.24, while 1.29 to one digit with DOWN drops to
        // 1.2.
        assertEquals("1.24", NumberFormatUtils.formatDouble(1.235, 2, RoundingMode.HALF_UP, false));
        assertEquals("1.2", NumberFormatUtils.formatDouble(1.29, 1, RoundingMode.DOWN, false));
        // Trailing zeros are kept up to the digit count, so 3 becomes 3.00.
        assertEquals("3.00", NumberFormatUtils.formatDouble(3, 2, RoundingMode.HALF_UP, false));
        // Grouping inserts a comma every three integer digits, so 1234.5 becomes 1,234.5.
        assertEquals("1,234.5", NumberFormatUtils.formatDouble(1234.5, 1, RoundingMode.HALF_UP, true));
    }

    @Test
    public void formatFloatAppliesDigitsRoundingAndGrouping() {
        assertEquals("2.5", NumberFormatUtils.formatFloat(2.5f, 1, RoundingMode.HALF_UP, false));
        // DOWN with zero digits truncates 2.5 to 2, while HALF_UP with one digit leaves it at 2.5.
        assertEquals("2", NumberFormatUtils.formatFloat(2.5f, 0, RoundingMode.DOWN, false));
        assertEquals("12,000.00", NumberFormatUtils.formatFloat(12000f, 2, RoundingMode.HALF_UP, true));
    }

    @Test
    public void parsersFallBackToZeroForMissingOrBadInput() {
        assertEquals(2.5, NumberFormatUtils.parseDoubleOrZero("2.5"), 0);
        assertEquals(0.0, NumberFormatUtils.parseDoubleOrZero(null), 0);
        assertEquals(0.0, NumberFormatUtils.parseDoubleOrZero("abc"), 0);
        assertEquals(42L, NumberFormatUtils.parseLongOrZero("42"));
        // 4.2 is not a whole number, so the long parser gives 0 rather than truncating to 4.
        assertEquals(0L, NumberFormatUtils.parseLongOrZero("4.2"));
        assertEquals(0L, NumberFormatUtils.parseLongOrZero(null));
    }
}
