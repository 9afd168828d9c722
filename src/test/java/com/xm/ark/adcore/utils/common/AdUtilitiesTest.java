/*
 * Checks three small helpers: the countdown driven by the main looper, the reward unit read from
 * the parameters given to AdCoreSdk.init, and the install time kept in preferences. Countdown
 * ticks are captured by advancing Robolectric's main looper clock rather than by waiting in real
 * time.
 */
package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.utils.launch.InstallTimeRecorder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUtilitiesTest {

    @Test
    public void countDownTicksTheRemainingTimeEveryHalfSecond() {
        List<Long> ticks = new ArrayList<>();
        CountDownHelper.start(ticks::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds of looper time at half-second steps allow at least nine ticks. The first
        // value is above 4000 and the last below 1000, so the helper reports remaining
        // milliseconds counting down.
        assertTrue(ticks.toString(), ticks.size() >= 9 && ticks.get(0) > 4000 && ticks.get(ticks.size() - 1) < 1000);
    }

    @Test
    public void rewardUnitComesFromTheSdkParams() {
        SceneAdParams params = new SceneAdParams();
        params.setRewardUnit("gold");
        AdCoreSdk.init(RuntimeEnvironment.getApplication(), params);
        assertEquals("gold", RewardTextUtils.resolveRewardUnit());
        assertFalse(RewardTextUtils.isSpecialCode());
    }

    @Test
    public void installTimeIsRecordedOnceUnlessRecordedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The preference file and the key are the same decrypted strings in every read, so all
        // three reads look at one stored value.
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
        InstallTimeRecorder.recordInstallTimeIfAbsent(context);
        long first = prefs.getLong(StringDecryptor.decrypt(""));
        // The pause makes a later write produce a strictly larger timestamp, so the final
        // greater-than check can tell a rewrite from a kept value.
        Thread.sleep(5);
        InstallTimeRecorder.recordInstallTimeIfAbsent(context);
        // recordInstallTimeIfAbsent leaves an existing value alone; only recordInstallTime
        // overwrites it.
        assertEquals(first, prefs.getLong(StringDecryptor.decrypt("")));
        InstallTimeRecorder.recordInstallTime(context);
        assertTrue(prefs.getLong(StringDecryptor.decrypt("")) > first);
    }
}
