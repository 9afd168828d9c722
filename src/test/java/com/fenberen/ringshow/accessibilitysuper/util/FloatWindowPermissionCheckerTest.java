/*
 * Robolectric tests of FloatWindowPermissionChecker.hasOverlayPermission. On an ordinary device
 * the answer follows the system overlay setting from ShadowSettings. On a ROM that RomUtils
 * recognises, the answer ignores that setting and counts only the switch stored through
 * PermissionGuideHelper.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PermissionGuideHelper;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowPermissionCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // RomUtils caches its ROM detection in the static bean field; clearing it makes the next
        // test detect the ROM again from Build.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        PreferenceHelper.getInstance(context).release();
    }

    @Test
    public void aPlainDeviceAnswersWithTheSystemOverlaySetting() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(FloatWindowPermissionChecker.hasOverlayPermission(context));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatWindowPermissionChecker.hasOverlayPermission(context));
    }

    @Test
    public void onMiuiOnlyTheSwitchTheUserConfirmedCounts() {
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        // With the cache cleared, RomUtils reads this manufacturer on its next call.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSettings.setCanDrawOverlays(true);
        // The system setting says yes, but the answer stays false until the stored switch for code
        // 1 is set.
        assertFalse(FloatWindowPermissionChecker.hasOverlayPermission(context));
        PermissionGuideHelper.setPermissionSwitch(1, true);
        assertTrue(FloatWindowPermissionChecker.hasOverlayPermission(context));
    }
}
