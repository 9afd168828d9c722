/*
 * Robolectric tests of BatteryPrefs, each starting from a fresh singleton. One test checks the
 * fixed defaults, checks that initRandomData draws values within their ranges, and checks that a
 * second draw keeps stored values. The other checks that two flags land in the shared preferences
 * file under their keys.
 */
package com.brivano.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BatteryPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BatteryPrefs prefs;
    private SharedPreferences file;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance field through reflection makes getInstance build a new
        // object for this test's application instead of reusing one left by another test.
        Field instance = BatteryPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = BatteryPrefs.getInstance(context);
        // The file is opened directly so the test can plant raw values and read them back without
        // going through BatteryPrefs.
        file = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    @Test
    public void readsFixedDefaultsUntilInitRandomDataDrawsValuesInRangeOnce() {
        // Before any draw the getters return 36 and 90, which both lie inside the ranges asserted
        // after the draw.
        assertEquals(36, prefs.getRemainYears());
        assertEquals(90, prefs.getHealthPercentage());
        prefs.initRandomData();
        int years = prefs.getRemainYears();
        int health = prefs.getHealthPercentage();
        assertTrue(years >= 24 && years <= 36);
        assertTrue(health >= 87 && health <= 92);

        // Planting 5 under the remaining-years key before the second initRandomData shows that the
        // call keeps a stored value instead of drawing again; the health value from the first draw
        // also survives.
        file.edit().putInt("battery_remain_years_cache", 5).apply();
        prefs.initRandomData();
        assertEquals(5, prefs.getRemainYears());
        assertEquals(health, prefs.getHealthPercentage());
    }

    @Test
    public void flagsPersistInTheSharedFile() {
        assertFalse(prefs.hasEvaluationResult());
        assertFalse(prefs.hasShownBatteryTipAnim());
        prefs.saveEvaluationResult();
        prefs.markBatteryTipAnimShown();
        assertTrue(prefs.hasEvaluationResult());
        assertTrue(prefs.hasShownBatteryTipAnim());
        assertTrue(file.getBoolean("has_evaluation_result", false));
        assertTrue(file.getBoolean("has_show_battery_tip_btn_anim", false));
    }
}
