/*
 * Checks DisplayUtil's dp-to-px conversion against screen density, and that both helpers return 0
 * for a null context.
 */
package com.test.rommatch.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByScreenDensity() {
        // xhdpi has a density of 2.0, so 10 dp gives 10 × 2 = 20 px.
        assertEquals(20, DisplayUtil.dpToPx(context, 10));
    }

    @Test
    public void nullContextGivesZero() {
        assertEquals(0, DisplayUtil.dpToPx(null, 10));
        assertEquals(0, DisplayUtil.getStatusBarHeight(null));
    }
}
