/*
 * Round-trips each config kind through AdConfigCache's save and load pairs: position configs by
 * id, the global config, the high-ecpm config, auto strategies, ad source ids, a string map, show
 * counts and blocked positions. The configs are parsed from fastjson text, so the JSON field names
 * are checked along with the cache. Show and type counts are saved asynchronously, so await polls
 * the load until the written key appears.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Each kind of config goes into MMKV and reads back. The store names and keys are hidden strings that
 * now read the same, so each kind is read back before the next is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigCacheTest {

    /**
     * Re-reads every 10 ms up to 200 times, about 2 s. It returns the last read even if done never
     * held, so the assertion reports the stale value.
     */
    private static <T> T await(Supplier<T> read, java.util.function.Predicate<T> done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.test(read.get()); i++) {
            Thread.sleep(10);
        }
        return read.get();
    }

    @Test
    public void positionGlobalHighEcpmAndAutoStrategyConfigReadBack() {
        PositionConfigBean position = JSON.parseObject("{\"vAdPosId\":\"v-9\",\"stgId\":\"s1\",\"adPositionType\":3,"
                + "\"adConfig\":[{\"adId\":\"c1\",\"adType\":2,\"adEcpm\":7.5}]}", PositionConfigBean.class);
        AdConfigCache.savePositionConfig("pos-1", position);
        PositionConfigBean read = AdConfigCache.loadPositionConfig("pos-1");
        assertEquals("v-9", read.getVAdPosId());
        assertEquals(7.5, read.getAdConfig().get(0).getAdEcpm(), 0);
        // A config read back is flagged as coming from cache. Its stgId is also readable on its
        // own as the strategy id for pos-1.
        assertTrue(read.isConfigFromCache());
        assertEquals("s1", AdConfigCache.getStrategyId("pos-1"));
        // An id that was never saved loads as null.
        assertNull(AdConfigCache.loadPositionConfig("pos-unknown"));

        GlobalConfigBean global = JSON.parseObject("{\"positionAdTypeConfigs\":[{\"adType\":3,\"expireTime\":10}],"
                + "\"closePositionList\":[\"pos-closed\"]}", GlobalConfigBean.class);
        AdConfigCache.saveGlobalConfig(global);
        assertEquals(Collections.singletonList("pos-closed"), AdConfigCache.loadGlobalConfig().closePositionList);
        // A global config saved just now is not yet expired.
        assertFalse(AdConfigCache.isGlobalCacheExpired());

        HighEcpmPositionConfigBean high = JSON.parseObject("{\"successItems\":[{\"adPositionType\":3,\"minCacheAdCount\":2}]}",
                HighEcpmPositionConfigBean.class);
        AdConfigCache.saveHighEcpmConfig(high);
        // The nested successItems entry survives the round trip with its count of 2.
        assertEquals(2, AdConfigCache.loadHighEcpmConfig().successItems.get(0).minCacheAdCount);

        AutoStrategyConfig auto = new AutoStrategyConfig();
        auto.setAutoStrategies(Collections.singletonList(position));
        AdConfigCache.cacheAutoStrategies(auto);
        // Auto strategies keep the full position config, so the nested vAdPosId reads back.
        assertEquals("v-9", AdConfigCache.loadAutoStrategies().getAutoStrategies().get(0).getVAdPosId());
    }

    @Test
    public void sourceIdsStringMapShowCountsAndBlockedIdsReadBack() throws Exception {
        AdConfigCache.saveSourceIds("{\"net\":{\"appId\":\"a1\"}}");
        Map<String, AdSourceIDConfig> ids = AdConfigCache.loadAdSourceIds();
        // The source key is saved as "net" but read back under "NET", so keys come back
        // upper-cased.
        assertEquals("a1", ids.get("NET").appId);

        AdConfigCache.saveStringMap(Collections.singletonMap("p1", "pos-1"));
        assertEquals("pos-1", AdConfigCache.loadStringMap().get("p1"));

        AdConfigCache.PositionShowStats stats = AdConfigCache.loadPositionStats();
        // The loaded stats are changed in place, then saved back asynchronously.
        stats.positionShowCounts.put("pos-1", 4);
        AdConfigCache.savePositionStatsAsync(stats);
        assertEquals(Integer.valueOf(4), await(AdConfigCache::loadPositionStats, s -> s.positionShowCounts.containsKey("pos-1")).positionShowCounts.get("pos-1"));

        AdConfigCache.TypeShowStats types = AdConfigCache.loadTypeShowStats();
        types.todayTypeShowCounts.put(3, 2);
        AdConfigCache.saveTypeStatsAsync(types);
        // Type counts are keyed by integer type, so 3 is looked up as an Integer key.
        assertEquals(Integer.valueOf(2), await(AdConfigCache::loadTypeShowStats, s -> s.todayTypeShowCounts.containsKey(3)).todayTypeShowCounts.get(3));

        // pos-blocked starts unblocked, and addBlocked takes effect at once, with no wait.
        assertFalse(AdConfigCache.isBlocked("pos-blocked"));
        AdConfigCache.addBlocked("pos-blocked");
        assertTrue(AdConfigCache.isBlocked("pos-blocked"));
    }
}
