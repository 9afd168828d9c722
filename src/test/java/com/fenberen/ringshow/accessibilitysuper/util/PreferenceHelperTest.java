/*
 * Robolectric tests of PreferenceHelper's boolean access over FilePreferenceStore. A value put
 * survives release, after which getInstance returns a new helper that still reads the value.
 * getBoolean returns the caller's default when the key is absent or holds a value that is not a
 * boolean.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PreferenceHelper.getInstance(context).release();
    }

    @Test
    public void booleansGoThroughTheFileStoreAndSurviveARelease() {
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        helper.putBoolean("guide_done", true);
        helper.release();

        PreferenceHelper fresh = PreferenceHelper.getInstance(context);
        // release drops the singleton, so the fresh helper can only know the value from storage.
        assertNotSame(helper, fresh);
        assertTrue(fresh.getBoolean("guide_done", false));
    }

    @Test
    public void getBooleanFallsBackToTheDefaultForAbsentOrNonBooleanValues() {
        FilePreferenceStore store = new FilePreferenceStore();
        store.init(context);
        // A string written straight through a store, then read as a boolean, falls back to the
        // default true.
        store.put("text", "yes");
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        assertTrue(helper.getBoolean("absent", true));
        assertTrue(helper.getBoolean("text", true));
    }
}
