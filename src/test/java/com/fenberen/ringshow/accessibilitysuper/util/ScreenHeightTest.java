/*
 * Checks that ScreenUtils.getScreenHeight works without a prior init. It takes the height from the
 * application's display, here a 480dp mdpi screen that is 480 pixels tall.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenHeightTest {

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void theHeightComesFromTheAppsDisplayWithoutAnInit() {
        // Clearing the static cache at both ends keeps metrics from other tests out of this one,
        // and this one's out of theirs.
        ScreenUtils.displayMetrics = null;
        assertEquals(480, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels);
        assertEquals(480, ScreenUtils.getScreenHeight());
        ScreenUtils.displayMetrics = null;
    }
}
