/*
 * Checks that DeviceInfo.getVersionCode reports the versionCode of the app's own installed
 * package, and 0 for a null context.
 */
package com.test.rommatch.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionCodeIsReadFromTheInstalledPackage() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // 94 is written into the package info and reinstalled through the shadow package manager,
        // so the result must come from the installed package.
        info.versionCode = 94;
        shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals(94, DeviceInfo.getVersionCode(context));
        assertEquals(0, DeviceInfo.getVersionCode(null));
    }
}
