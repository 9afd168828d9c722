/*
 * Base of four static pools (high price, bottom, normal share and ad code share) and of per-key
 * pools made by the create*Operate methods. Each pool maps a key to a ConcurrentSkipListSet of
 * CacheEntry, iterated in that set's order. Every read goes through purge, which drops shown
 * loaders and, unless the pool is persistent, expired ones. Each typed find or put method casts
 * this to the operation interface it needs, so it works only on a pool class that implements that
 * interface. removeFromPools, getCacheCount and getStatisticsBean walk all four static pools,
 * whatever instance they are called on.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存池的基类：每个键一组按 ecpm 从高到低排序的加载器。
 * <p>
 * 查询（{@link AdLoaderRequest}）：preload 只要已加载完成的；sceneAdId 限定应用广告位；useCache 为 true 时只查看、
 * 不移出，为 false 时取出；带候补加载器且 useSharePool 时，候补 ecpm 不低于池中最优者则返回候补。
 * 已展示过的、过期的（持久池除外）加载器在访问时被清掉，清掉之后调用 {@link #trimCache(int)}。
 */
public abstract class AdCacheManager {
    private static final HighEcpmPoolCache HIGH_ECPM_POOL = new HighEcpmPoolCache();
    private static final BottomPoolCache BOTTOM_POOL = new BottomPoolCache();
    private static final SharePoolCache NORMAL_POOL = new SharePoolCache();
    private static final SharePoolCache AD_CODE_SHARE_POOL = new SharePoolCache(null, true);

    protected String tag = "AdCache";
    /**
     * Keys are created on first access by entriesOf and never removed, even when their set becomes
     * empty.
     */
    protected final Map<String, NavigableSet<CacheEntry>> entryMap = new ConcurrentHashMap<>();
    /**
     * When true, purge keeps expired loaders; shown loaders are dropped anyway.
     */
    protected boolean persistent;

    public AdCacheManager() {
    }

    public AdCacheManager(String keyPrefix) {
        if (keyPrefix != null) {
            // A null prefix leaves the tag as "AdCache".
            tag = tag + keyPrefix;
        }
    }

    // ---- 各池 ----

    public static AdCacheManager getInstance() {
        // getInstance, getPreferredInstance and normalPool all return the same pool.
        return NORMAL_POOL;
    }

    public static AdCacheManager getPreferredInstance() {
        return NORMAL_POOL;
    }

    public static HighEcpmPoolCache getHighEcpmPool() {
        return HIGH_ECPM_POOL;
    }

    public static HighEcpmPoolCache highEcpmPool() {
        return HIGH_ECPM_POOL;
    }

    public static BottomPoolCache bottomPool() {
        return BOTTOM_POOL;
    }

    public static SharePoolCache normalPool() {
        return NORMAL_POOL;
    }

    public static SharePoolCache adCodeSharePool() {
        return AD_CODE_SHARE_POOL;
    }

    public static ICacheOperate createHighEcpmOperate(String key) {
        return new HighEcpmPoolCache(key);
    }

    public static ICacheOperate createBottomOperate(String key) {
        return new BottomPoolCache(key);
    }

    public static ICacheOperate createNormalOperate(String key) {
        return new SharePoolCache(key, false);
    }

    /**
     * 从所有池中移出这个加载器
     */
    public static void removeFromPools(AdLoader loader) {
        // Compares by identity, so only this exact loader instance is removed, from every key of
        // every static pool. Pools made by create*Operate are not touched.
        for (AdCacheManager pool : new AdCacheManager[]{HIGH_ECPM_POOL, BOTTOM_POOL, NORMAL_POOL, AD_CODE_SHARE_POOL}) {
            for (NavigableSet<CacheEntry> entries : pool.entryMap.values()) {
                entries.removeIf(entry -> entry.loader == loader);
            }
        }
    }

    // ---- 跨池统计 ----

    public int getCacheCount(String key, boolean readyOnly) {
        // Sums over all four static pools whatever the receiver, purging the key in each first.
        // One ready loader in the high-price pool and two in the normal pool give 3.
        int count = 0;
        for (AdCacheManager pool : new AdCacheManager[]{HIGH_ECPM_POOL, BOTTOM_POOL, NORMAL_POOL, AD_CODE_SHARE_POOL}) {
            count += pool.countEntries(key, readyOnly);
        }
        return count;
    }

    /**
     * 池中某条广告（按加载器的会话 id）的统计数据，没有时为 null
     */
    public StatisticsAdBean getStatisticsBean(String adId) {
        if (adId == null) {
            return null;
        }
        for (AdCacheManager pool : new AdCacheManager[]{HIGH_ECPM_POOL, BOTTOM_POOL, NORMAL_POOL, AD_CODE_SHARE_POOL}) {
            for (NavigableSet<CacheEntry> entries : pool.entryMap.values()) {
                for (CacheEntry entry : entries) {
                    // Matches the chain-assigned sessionId, not sourceSessionId, and the first
                    // match in pool order wins. This loop does not purge, so shown or expired
                    // loaders can still be found.
                    if (adId.equals(entry.loader.getSessionId())) {
                        return entry.loader.getStatisticsAdBean();
                    }
                }
            }
        }
        return null;
    }

    public boolean hasCache(String key) {
        // A null key returns false without touching the pools.
        return key != null && getCacheCount(key, true) > 0;
    }

    public AdLoader getCachedLoader(String key) {
        return findCachedLoader(key, false);
    }

    public AdLoader findCachedLoader(String key, boolean ignoreCache) {
        // The flag is inverted when passed on, so ignoreCache false becomes true for getAdLoader.
        return ((SharePoolCacheOperate) this).getAdLoader(key, !ignoreCache);
    }

    /**
     * 按广告位找缓存的加载器：有虚拟广告位时以它为键
     */
    public AdLoader findCachedLoader(Context context, String positionId, String vAdPosId, boolean ignoreCache) {
        // A null or empty vAdPosId makes positionId the key.
        return findCachedLoader(TextUtils.isEmpty(vAdPosId) ? positionId : vAdPosId, ignoreCache);
    }

    public void putLoader(String key, AdLoader loader) {
        ((SharePoolCacheOperate) this).putAdLoader(key, loader);
    }

    public AdLoader findHighEcpmLoader(String key, boolean ignoreCache) {
        return ((HighEcpmCacheOperate) this).getHighEcpmAdLoader(key, !ignoreCache);
    }

    public void putHighEcpmLoader(String key, AdLoader loader) {
        ((HighEcpmCacheOperate) this).putHighEcpmAdLoader(key, loader);
    }

    public AdLoader findBottomLoader(String key, boolean ignoreCache) {
        return ((BottomCacheOperate) this).getBottomAdLoader(key, !ignoreCache);
    }

    /**
     * 共享池：同一广告位类型下最优的加载器
     */
    public AdLoader findSharedLoader(String adCodeKey, String positionId, String vAdPosId, boolean ignoreCache) {
        return ((SharePoolCacheOperate) this).getAdLoader(adCodeKey, !ignoreCache);
    }

    /**
     * 共享池中是否有为该广告位加载的加载器
     */
    public boolean hasSharedLoader(String prefetchKey, String adCodeKey) {
        // Purges the adCodeKey set, then matches prefetchKey against each loader's sceneAdId; a
        // null prefetchKey always gives false.
        for (CacheEntry entry : purge(adCodeKey)) {
            if (prefetchKey != null && prefetchKey.equals(entry.loader.getSceneAdId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把另一个池（通常是某个 AdWorker 的临时池）中该键的加载器并入本池
     */
    public void saveOperate(String key, ICacheOperate operate) {
        ((ICacheOperate) this).copyFrom(key, operate);
    }

    // ---- ICacheOperate 的公共部分 ----

    public abstract void addAdLoader(String key, AdLoader loader);

    public void saveLoader(String key, AdLoader loader) {
        addAdLoader(key, loader);
    }

    public AdLoader findLoader(String key, String slotId, int expireMinutes) {
        for (CacheEntry entry : purge(key)) {
            AdLoader loader = entry.loader;
            // An expireMinutes of 0 or less disables the age check. With 10, the loader must have
            // succeeded within the last 600,000 ms.
            boolean fresh = expireMinutes <= 0 || System.currentTimeMillis() - loader.getCacheTime() <= expireMinutes * 60_000L;
            // The first entry in set order that succeeded, is fresh and matches the slot wins; a
            // null slotId accepts any slot.
            if (loader.loadSucceed && fresh && (slotId == null || slotId.equals(loader.getPositionId()))) {
                return loader;
            }
        }
        return null;
    }

    public Collection<? extends SortedSet<CacheEntry>> getSortedSets() {
        return allEntrySets();
    }

    public String describeEntries(String key) {
        StringBuilder builder = new StringBuilder(tag).append(' ').append(key).append(':');
        // getEntries purges first, so building this description can remove shown or expired
        // loaders.
        for (CacheEntry entry : getEntries(key)) {
            builder.append(' ').append(entry.loader.getPositionId());
        }
        return builder.toString();
    }

    // ---- 子类使用 ----

    protected Collection<NavigableSet<CacheEntry>> allEntrySets() {
        return entryMap.values();
    }

    protected boolean hasEntries(String key) {
        return countEntries(key, false) > 0;
    }

    protected Set<CacheEntry> getEntries(String key) {
        return purge(key);
    }

    protected void storeAdLoader(String key, AdLoader loader) {
        if (key == null || loader == null) {
            return;
        }
        // Adds without the cache-support, shown and duplicate checks that cacheAdLoader makes.
        entriesOf(key).add(new CacheEntry(loader));
    }

    /**
     * 放入一个可缓存、未展示且尚不在池中的加载器
     */
    protected void cacheAdLoader(String key, AdLoader loader) {
        if (key == null || loader == null || !loader.isSupportCache() || loader.isHasTransferShow()) {
            return;
        }
        NavigableSet<CacheEntry> entries = entriesOf(key);
        // A loader already under this key is not added again. The check compares loader instances,
        // because every add wraps the loader in a new CacheEntry.
        for (CacheEntry entry : entries) {
            if (entry.loader == loader) {
                return;
            }
        }
        entries.add(new CacheEntry(loader));
    }

    protected AdLoader findAdLoaderByPosition(String key, String slotId, int positionType) {
        for (CacheEntry entry : purge(key)) {
            AdLoader loader = entry.loader;
            // A null slotId never matches.
            if (loader.getPositionType() == positionType && slotId != null && slotId.equals(loader.getPositionId())) {
                return loader;
            }
        }
        return null;
    }

    /** 复制：源池保留这些项 */
    protected void mergeEntries(String key, Set<CacheEntry> entries) {
        if (key == null || entries == null || entries.isEmpty()) {
            return;
        }
        NavigableSet<CacheEntry> target = entriesOf(key);
        for (CacheEntry entry : entries) {
            // Each copy gets a new CacheEntry, so the source and target sets never share entry
            // objects.
            target.add(new CacheEntry(entry.loader));
        }
    }

    /** 转移：除 removed 外的项移到本池，源集合清空 */
    protected void transferEntries(String key, Set<CacheEntry> entries, Set<CacheEntry> removed) {
        if (key == null || entries == null || entries.isEmpty()) {
            return;
        }
        NavigableSet<CacheEntry> target = entriesOf(key);
        // Iterates over a copy because the source set is cleared afterwards.
        for (CacheEntry entry : new ArrayList<>(entries)) {
            if (removed == null || !removed.contains(entry)) {
                target.add(new CacheEntry(entry.loader));
            }
        }
        // Clearing empties the source set, so entries listed in removed are discarded rather than
        // kept.
        entries.clear();
    }

    protected int countEntries(String key, boolean readyOnly) {
        int count = 0;
        for (CacheEntry entry : purge(key)) {
            if (!readyOnly || entry.loader.loadSucceed) {
                count++;
            }
        }
        return count;
    }

    protected AdLoader queryAdLoader(AdLoaderRequest request) {
        List<CacheEntry> candidates = candidates(request);
        // candidates keeps the set's order, so the first entry is taken as the best.
        CacheEntry best = candidates.isEmpty() ? null : candidates.get(0);
        AdLoader standby = request.getLoader();
        // The standby loader wins when the pool has no candidate, or when sharing is allowed and
        // its price is at least the best one's. With a standby at 10 and a best at 8, the standby
        // is returned and the 8 stays in the pool. Without sharing, an existing best always wins.
        if (standby != null && (best == null || (request.isUseSharePool() && standby.getEcpm() >= best.loader.getEcpm()))) {
            return standby;
        }
        if (best == null) {
            return null;
        }
        if (!request.isUseCache()) {
            // Only a take (useCache false) removes the entry, from the same position-id key the
            // candidates came from.
            entriesOf(request.getPositionId()).remove(best);
        }
        return best.loader;
    }

    protected AdLoader[] queryAdLoaders(AdLoaderRequest request) {
        List<AdLoader> result = new ArrayList<>();
        AdLoader standby = request.getLoader();
        for (CacheEntry entry : candidates(request)) {
            // The standby is inserted before the first entry priced at or below it: pool prices
            // 12, 8 and 5 with a standby at 10 give 12, standby, 8, 5. No entries are removed
            // here.
            if (standby != null && request.isUseSharePool() && standby.getEcpm() >= entry.loader.getEcpm() && !result.contains(standby)) {
                result.add(standby);
            }
            result.add(entry.loader);
        }
        // A standby that was never inserted, because sharing is off or it is the cheapest, is
        // appended last.
        if (standby != null && !result.contains(standby)) {
            result.add(standby);
        }
        return result.toArray(new AdLoader[0]);
    }

    private List<CacheEntry> candidates(AdLoaderRequest request) {
        List<CacheEntry> result = new ArrayList<>();
        for (CacheEntry entry : purge(request.getPositionId())) {
            AdLoader loader = entry.loader;
            // A preload request accepts only loaders that finished loading successfully.
            if (request.isPreload() && !loader.loadSucceed) {
                continue;
            }
            // A non-null sceneAdId restricts the result to loaders loaded for that app ad
            // position.
            if (request.getSceneAdId() != null && !request.getSceneAdId().equals(loader.getSceneAdId())) {
                continue;
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * 有加载器被清掉后调用，参数为清掉的个数
     */
    protected void trimCache(int cnt) {
    }

    protected boolean isPersistent() {
        return persistent;
    }

    private NavigableSet<CacheEntry> entriesOf(String key) {
        // computeIfAbsent on ConcurrentHashMap is atomic, so two threads asking for a new key get
        // the same set.
        return entryMap.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
    }

    /**
     * 清掉已展示的与过期的加载器，返回该键当前的集合
     */
    private NavigableSet<CacheEntry> purge(String key) {
        if (key == null) {
            // A null key returns a throwaway empty set and leaves the map untouched, since
            // ConcurrentHashMap does not accept null keys.
            return new ConcurrentSkipListSet<>();
        }
        NavigableSet<CacheEntry> entries = entriesOf(key);
        int removed = 0;
        // The skip-list iterator is weakly consistent, so removing entries while other threads add
        // does not throw ConcurrentModificationException.
        for (Iterator<CacheEntry> it = entries.iterator(); it.hasNext(); ) {
            AdLoader loader = it.next().loader;
            if (loader.isHasTransferShow() || (!isPersistent() && loader.isExpired())) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            // Called once per purge with the total removed: two shown loaders and one expired
            // loader give trimCache(3).
            trimCache(removed);
        }
        return entries;
    }
}
