/*
 * Checks dpToPx against a forced ScreenUtils.density, restoring the static field afterwards so
 * later tests keep the real value.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    public void dpToPxMultipliesByDensityAndRounds() {
        float saved = ScreenUtils.density;
        try {
            ScreenUtils.density = 2.5f;
            assertEquals(25, ScreenUtils.dpToPx(10));
            // 1.1 times 2.5 is 2.75, which rounds to 3.
            assertEquals(3, ScreenUtils.dpToPx(1.1f));
        } finally {
            ScreenUtils.density = saved;
        }
    }
}
