/*
 * Checks that PrefsHelper stores a double as its decimal text.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void saveDoubleValueStoresTheNumberAsText() {
        // 2.5 is stored and read back as the string "2.5".
        PrefsHelper.INSTANCE.saveDoubleValue(2.5);
        assertEquals("2.5", PrefsHelper.INSTANCE.getStoredValue());
    }
}
