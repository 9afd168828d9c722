/*
 * Checks the bounds of RandomUtils.isInRandomRange: both edges, 1 and 100, are in range, and the
 * values just outside them, 0 and 101, are not.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomUtilsTest {

    @Test
    public void rangeIsOneToHundredInclusive() {
        assertFalse(RandomUtils.INSTANCE.isInRandomRange(0));
        assertTrue(RandomUtils.INSTANCE.isInRandomRange(1));
        assertTrue(RandomUtils.INSTANCE.isInRandomRange(100));
        assertFalse(RandomUtils.INSTANCE.isInRandomRange(101));
    }
}
