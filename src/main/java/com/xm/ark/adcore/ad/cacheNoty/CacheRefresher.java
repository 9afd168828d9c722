/*
 * Walks the four cache pools in a fixed order into one shared map and delivers that map to the
 * listener once per checkCache call, even when nothing qualified and the map is empty.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.SortedSet;

/**
 * 检查各缓存池：每个广告位类型取尚未通知过的、已加载好的 ecpm 最高的一项，交给监听者
 */
class CacheRefresher {
    private final AdCacheListener listener;

    CacheRefresher(AdCacheListener listener) {
        this.listener = listener;
    }

    void checkCache() {
        HashMap<Integer, CacheEntry> best = new HashMap<>();
        collect(AdCacheManager.highEcpmPool().getSortedSets(), best);
        collect(AdCacheManager.normalPool().getSortedSets(), best);
        collect(AdCacheManager.adCodeSharePool().getSortedSets(), best);
        collect(AdCacheManager.bottomPool().getSortedSets(), best);
        listener.onAdsLoaded(best);
    }

    private static void collect(Collection<? extends SortedSet<CacheEntry>> sets, HashMap<Integer, CacheEntry> best) {
        for (SortedSet<CacheEntry> set : sets) {
            for (CacheEntry entry : set) {
                // Skips entries that were already notified, whose loader has not loaded, or whose
                // loader has already been shown.
                if (entry.isNotified() || !entry.loader.loadSucceed || entry.loader.isHasTransferShow()) {
                    continue;
                }
                int type = entry.loader.getPositionType();
                CacheEntry current = best.get(type);
                // Only a strictly higher ecpm replaces the current pick, so on a tie the entry met
                // first stays; for example, equal ecpm in the high ecpm and normal pools keeps the
                // high ecpm entry, because that pool is collected first.
                if (current == null || entry.loader.getEcpm() > current.loader.getEcpm()) {
                    best.put(type, entry);
                }
            }
        }
    }
}
