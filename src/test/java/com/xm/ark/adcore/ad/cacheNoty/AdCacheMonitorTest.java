/*
 * Saves a global config with the cache monitor switch at 1, registers an ecpm listener, then
 * drives three simulated minutes. The first minute reports the pooled loader's ecpm. The second,
 * after CacheCheckEvent(false), reports nothing. The third, after CacheCheckEvent(true), reports
 * the newer loader. Because the test depends on the periodic check, the global config must be
 * saved before registering.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdCachePoolsTest;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.tool.network.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The monitor the SDK start runs checks the pools every minute once a listener registers, and stops and
 * resumes on CacheCheckEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheMonitorTest {

    /**
     * One second past the minute makes the scheduled check due. The real sleep gives work on other
     * threads time to run, and the final idle delivers anything they posted back to the main
     * thread.
     */
    private static void minute() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checksOnATimerAndStopsAndResumesOnCacheCheckEvent() throws Exception {
        GlobalConfigBean global = new GlobalConfigBean();
        global.configs = new ArrayList<>();
        global.configs.add(GlobalConfigBean.PositionAdTypeConfig.createDefault());
        global.adFrequencyConfig = new GlobalConfigBean.FrequencyConfig();
        global.adFrequencyConfig.cacheMonitorSwitch = 1;
        AdConfigCache.saveGlobalConfig(global);
        List<Double> updates = new ArrayList<>();
        // The listener records only the ecpm argument.
        AdCacheMonitor.register(null, (position, ecpm, statisticsEcpm) -> updates.add(ecpm));

        // loaded returns a loader already marked as loaded, with ad id m1 and ecpm 6, put under
        // key monitor.
        AdLoader first = AdCachePoolsTest.loaded("m1", 6);
        AdCacheManager.normalPool().putLoader("monitor", first);
        minute();
        BackendStandIn.idleMainUntil(() -> !updates.isEmpty());
        assertEquals(List.of(6.0), updates);

        EventBus.getDefault().post(new CacheCheckEvent(false));
        // m2 with ecpm 8 is put while checks are stopped. The list staying at 6.0 after a full
        // minute proves no check ran.
        AdCacheManager.normalPool().putLoader("monitor", AdCachePoolsTest.loaded("m2", 8));
        minute();
        assertEquals(List.of(6.0), updates);

        EventBus.getDefault().post(new CacheCheckEvent(true));
        minute();
        // The resumed check finds m2 and reports 8.0 next.
        BackendStandIn.idleMainUntil(() -> updates.size() > 1);
        assertEquals(List.of(6.0, 8.0), updates);
    }
}
