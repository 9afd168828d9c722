/*
 * Operations on one cache pool of ad loaders, keyed by position id or key, with entries held in
 * sorted sets of CacheEntry; implementations add, look up, copy between scenes and describe those
 * entries.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 一个缓存池的操作
 */
public interface ICacheOperate {
    Set<CacheEntry> getCacheEntries(String positionId);

    String describeEntries(String positionId);

    AdLoader getAdLoaderByPosition(String key, String slotId, int positionType);

    void addAdLoader(String key, AdLoader loader);

    void copyFrom(String scene, ICacheOperate source);

    /** 按代码位找一个未过期的加载器（不移出） */
    AdLoader findLoader(String key, String slotId, int expireMinutes);

    /** 放入一个加载器 */
    void saveLoader(String key, AdLoader loader);

    /**
     * Exposes the pool's sorted CacheEntry sets so callers can walk every entry.
     */
    Collection<? extends SortedSet<CacheEntry>> getSortedSets();
}
