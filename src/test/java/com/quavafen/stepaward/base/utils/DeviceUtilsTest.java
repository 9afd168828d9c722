/*
 * Checks DeviceUtils on Robolectric's stock device: ROM detection reports nothing special, and
 * setStatusBarHeight leaves a view alone when the status bar height cannot be read.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stockDeviceHasNoRomFlagAndRomTypeOne() {
        // The stock device carries no ROM flag, and its ROM type reads as 1.
        assertFalse(DeviceUtils.hasRomFlag());
        assertEquals(1, DeviceUtils.getRomType());
    }

    @Test
    public void setStatusBarHeightKeepsTheLayoutHeightWhenTheStatusBarHeightCannotBeRead() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        DeviceUtils.setStatusBarHeight(context, view);
        // -1 is what getStatusBarHeight returns here, and in that case the existing 10 px layout
        // height is kept.
        assertEquals(-1, DeviceUtils.getStatusBarHeight(context));
        assertEquals(10, view.getLayoutParams().height);

        // A view with no layout params still has none afterwards, so the method creates none.
        View bare = new View(context);
        DeviceUtils.setStatusBarHeight(context, bare);
        assertEquals(null, bare.getLayoutParams());
    }
}
