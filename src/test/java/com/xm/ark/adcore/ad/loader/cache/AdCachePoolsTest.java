/*
 * Exercises the ad cache pools with loaders built by loaded, a helper that other tests reuse. The
 * high-ecpm pool keeps loaders per key in descending ecpm. The bottom pool hands out and counts
 * loaders per key, and drops a loader once it is shown. The share pool's copyFrom diverts loaders
 * above the configured share ecpm to the high-ecpm pool. The last test changes the global config
 * held by AdLoaderConfigManager, which is shared between tests.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdCachePoolsTest {

    public static AdLoader loaded(String codeId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(codeId);
        item.setAdEcpm(ecpm);
        // The position id is "pos-" plus the ad id. onLoadSucceed then marks the loader as loaded
        // before any pool sees it.
        AdLoader loader = new BaseAdLoader(RuntimeEnvironment.getApplication(), null, item, null, null, "pos-" + codeId);
        loader.onLoadSucceed();
        return loader;
    }

    @Test
    public void highEcpmPoolPutsOrdersByEcpmAndServesAStandbyThatBeatsIt() {
        HighEcpmPoolCache pool = new HighEcpmPoolCache();
        AdLoader low = loaded("low", 5);
        AdLoader high = loaded("high", 9);
        pool.putHighEcpmAdLoader("k", low);
        pool.putHighEcpmAdLoader("k", high);

        // high (ecpm 9) is served ahead of low (ecpm 5), even though it was put second.
        assertSame(high, pool.getHighEcpmAdLoader("k", true));
        assertArrayEquals(new AdLoader[]{high, low}, pool.getHighEcpmAdLoaders("k", null, false));
        AdLoader standby = loaded("standby", 10);
        // The standby has ecpm 10, above the best pooled 9. With the third argument true the
        // standby itself comes back; with false the pooled high is taken instead.
        assertSame(standby, pool.takeHighEcpmAdLoader("k", standby, true, true));
        assertSame(high, pool.takeHighEcpmAdLoader("k", standby, false, true));
        assertEquals(2, pool.countEntries("k", true));
    }

    @Test
    public void ecpmOrderedEntriesPutTheHigherEcpmFirstAndTiesInTheOrderTheyWereMade() {
        EcpmOrderedEntry first = new EcpmOrderedEntry(loaded("first", 5));
        EcpmOrderedEntry second = new EcpmOrderedEntry(loaded("second", 5));
        EcpmOrderedEntry high = new EcpmOrderedEntry(loaded("high", 9));
        // At equal ecpm 5, first, made before second, sorts ahead (-1). high at ecpm 9 sorts ahead
        // of either, whatever the creation order.
        assertEquals(-1, first.compareTo(second));
        assertEquals(1, second.compareTo(first));
        assertEquals(1, first.compareTo(high));
        assertEquals(-1, high.compareTo(second));
    }

    @Test
    public void bottomPoolCountsPollsAndDropsShownLoaders() {
        BottomPoolCache pool = new BottomPoolCache();
        AdLoader first = loaded("b1", 2);
        AdLoader second = loaded("b2", 3);
        // Both put and set add under key 7, giving two loaders. Polling then hands out second
        // (ecpm 3) and removes it from the count.
        pool.putBottomAdLoader("7", first);
        pool.setBottomAdLoader("7", second);
        assertEquals(2, pool.countAdLoaders("7", true));

        assertSame(second, pool.pollBottomAdLoader("7"));
        assertEquals(1, pool.countAdLoaders("7", false));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Showing first removes it from the bottom pool, leaving nothing to count or get.
        first.show(activity);
        assertEquals(0, pool.countAdLoaders("7", false));
        assertNull(pool.getBottomAdLoader("7", false));
    }

    @Test
    public void sharePoolCopyMovesLoadersAboveTheEcpmThresholdToTheHighPool() {
        // Sharing is on with a threshold of 10. rich (ecpm 20) moves to the high pool under its
        // position type, while cheap (ecpm 3) stays in the share pool.
        GlobalConfigBean global = new GlobalConfigBean();
        global.adFrequencyConfig = new GlobalConfigBean.FrequencyConfig();
        global.adFrequencyConfig.shareStatus = true;
        global.adFrequencyConfig.shareEcpm = 10.0;
        AdLoaderConfigManager.getInstance().onGlobalConfig(global);

        ICacheOperate workerPool = AdCacheManager.createNormalOperate("copy");
        AdLoader cheap = loaded("cheap", 3);
        AdLoader rich = loaded("rich", 20);
        workerPool.saveLoader("copy", cheap);
        workerPool.saveLoader("copy", rich);
        SharePoolCache target = new SharePoolCache();
        target.copyFrom("copy", workerPool);

        assertSame(cheap, target.getAdLoader("copy", true));
        assertEquals(1, target.countEntries("copy", false));
        assertSame(rich, AdCacheManager.getHighEcpmPool().getHighEcpmAdLoader(String.valueOf(rich.getPositionType()), true));
        // rich is taken back out of the pools so it does not linger in the shared high pool.
        AdCacheManager.removeFromPools(rich);

        // The field is changed on the same bean without calling onGlobalConfig again, so the
        // manager reads this instance. With sharing off, rich2 at ecpm 30 stays in the share pool
        // despite being above the threshold.
        global.adFrequencyConfig.shareStatus = false;
        ICacheOperate again = AdCacheManager.createNormalOperate("copy2");
        again.saveLoader("copy2", loaded("rich2", 30));
        target.copyFrom("copy2", again);
        assertEquals(1, target.countEntries("copy2", false));
    }
}
