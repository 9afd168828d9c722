/*
 * Share-pool cache built on AdCacheManager. Unlike the bottom and high-ecpm pools, it uses keys
 * exactly as callers give them, and persistence is chosen at construction. The main logic is in
 * copyFrom. It pulls a scene's entries from another cache and moves loaders at or above the ecpm
 * threshold into the high-ecpm pool. All remaining entries go to transferEntries.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.EcpmThresholdConfig;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashSet;
import java.util.Set;

public final class SharePoolCache extends AdCacheManager implements SharePoolCacheOperate {

    public SharePoolCache() {
        tag = tag + StringDecryptor.decrypt("");
    }

    public SharePoolCache(String keyPrefix, boolean isPersist) {
        super(keyPrefix);
        // Only this constructor sets persistent; the no-argument one keeps the inherited value.
        this.persistent = isPersist;
    }

    @Override
    public Set<CacheEntry> getCacheEntries(String positionId) {
        return getEntries(positionId);
    }

    @Override
    public boolean hasSharePoolAdLoader(String positionId) {
        return hasEntries(positionId);
    }

    @Override
    public AdLoader getAdLoaderByPosition(String key, String slotId, int positionType) {
        return findAdLoaderByPosition(key, slotId, positionType);
    }

    @Override
    public void addAdLoader(String key, AdLoader loader) {
        setAdLoader(key, loader);
    }

    @Override
    public void putAdLoader(String key, AdLoader loader) {
        cacheAdLoader(key, loader);
    }

    @Override
    public void setAdLoader(String key, AdLoader loader) {
        storeAdLoader(key, loader);
    }

    @Override
    public AdLoader pollAdLoader(String key) {
        return takeAdLoader(key, null, false, false);
    }

    @Override
    public AdLoader getAdLoader(String positionId, boolean getReady) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(positionId)
                .setUseCache(true)
                .setLoader(null)
                .setUseSharePool(false)
                .setPreload(getReady)
                .build();
        return queryAdLoader(request);
    }

    @Override
    public void copyFrom(String scene, ICacheOperate source) {
        Set<CacheEntry> entries = source.getCacheEntries(scene);
        Set<CacheEntry> removedEntries = new HashSet<>();

        // With no entries in the source, the method returns early and transferEntries is never
        // called.
        if (entries == null || entries.isEmpty()) {
            String debug = StringDecryptor.decrypt("") + scene + StringDecryptor.decrypt("");
            return;
        }
        // The threshold pass runs only when EcpmThresholdConfig is enabled and returns a non-null
        // threshold. Otherwise removedEntries stays empty and every entry is transferred.
        if (EcpmThresholdConfig.isEnabled()) {
            Double highestEcpm = EcpmThresholdConfig.getThreshold();
            if (highestEcpm != null) {
                double highEcpm = highestEcpm;
                String debug = StringDecryptor.decrypt("") + highEcpm;
                for (CacheEntry entry : entries) {
                    AdLoader loader = entry.loader;
                    int positionType = loader.getPositionType();
                    // Both conditions must hold. Example: with a threshold of 10, a loader allowed
                    // into the share pool with ecpm 12 moves to the high-ecpm pool, while one with
                    // ecpm 8, or one not allowed, stays. The test uses getEcpm, not
                    // getEcpmByProperty.
                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= highEcpm) {
                        String debug2 = loader.getPositionId() + StringDecryptor.decrypt("") + loader.getEcpm() + StringDecryptor.decrypt("") + highEcpm;
                        // The high-ecpm key is the position type as text, so type 3 is stored
                        // under "3". HighEcpmPoolCache then prefixes that key and marks the
                        // loader.
                        AdCacheManager.getHighEcpmPool().addAdLoader(String.valueOf(positionType), entry.loader);
                        removedEntries.add(entry);
                    } else {
                        if (!loader.isEnablePutSharePool()) {
                            String debug2 = StringDecryptor.decrypt("") + loader.getSceneAdId() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("");
                        }
                    }
                }
                if (!removedEntries.isEmpty()) {
                    // 移除已转移的 CacheEntry
                    if (!entries.removeAll(removedEntries)) {
                        for (CacheEntry removedEntry : removedEntries) {
                            entries.remove(removedEntry);
                        }
                    }
                }
                String debug2 = StringDecryptor.decrypt("") + entries.size() + StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
            }
        } else {
            StringDecryptor.decrypt("");
        }
        // Gets the raw scene, the entries left after the threshold pass, and the set that was
        // moved to the high-ecpm pool.
        transferEntries(scene, entries, removedEntries);
    }

    @Override
    public AdLoader[] getAdLoaders(String positionId, @Nullable AdLoader primary, boolean useShare) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(positionId)
                .setUseCache(true)
                .setSceneAdId(null)
                .setExtra(null)
                .setLoader(primary)
                .setUseSharePool(useShare)
                .setPreload(true)
                .build();
        return queryAdLoaders(request);
    }

    @Override
    public AdLoader takeAdLoader(String positionId, @Nullable AdLoader standbyLoader, boolean byEcpm, boolean getReady) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(positionId)
                .setUseCache(true)
                .setLoader(standbyLoader)
                .setUseSharePool(byEcpm)
                .setPreload(getReady)
                .build();
        return queryAdLoader(request);
    }

}
