/*
 * Callback that receives loaded cache entries keyed by integer.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;

import java.util.HashMap;

interface AdCacheListener {
    void onAdsLoaded(HashMap<Integer, CacheEntry> cacheEntryHashMap);
}
