/*
 * Checks computeColumnActions, which returns one action per column needed to move from one char
 * array to another: 0 keeps a column, 1 inserts one and 2 deletes one.
 */
package com.xm.ark.support.views.ticker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevenshteinUtilsTest {

    private static int[] actions(String from, String to) {
        return LevenshteinUtils.computeColumnActions(from.toCharArray(), to.toCharArray());
    }

    @Test
    public void sameLengthTextsKeepEveryColumn() {
        // Equal lengths give only keeps, even when every character differs, so each column is
        // reused in place.
        assertArrayEquals(new int[]{0, 0, 0}, actions("123", "987"));
    }

    @Test
    public void addsAndDeletesColumnsWhereTheTextsDiffer() {
        assertArrayEquals(new int[]{0, 0, 1}, actions("12", "123"));
        assertArrayEquals(new int[]{1, 0, 0}, actions("23", "123"));
        // The result has one entry per column of both texts combined: three here, although the
        // target has only two characters.
        assertArrayEquals(new int[]{0, 2, 0}, actions("123", "13"));
        assertArrayEquals(new int[]{1, 1, 1}, actions("", "123"));
        assertArrayEquals(new int[]{2, 2}, actions("12", ""));
    }
}
