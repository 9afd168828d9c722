package com.obraren.tool.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtils2Test {

    @Test
    public void dpToPxMultipliesByDensityAndRounds() {
        float saved = ScreenUtils2.density;
        try {
            ScreenUtils2.density = 2.5f;
            assertEquals(25, ScreenUtils2.dpToPx(10));
            assertEquals(3, ScreenUtils2.dpToPx(1.1f));
        } finally {
            ScreenUtils2.density = saved;
        }
    }
}
