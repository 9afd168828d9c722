/*
 * High-ecpm pool cache built on AdCacheManager. Each key-taking method prepends a string from
 * StringDecryptor before calling the inherited store, cache, query or merge method.
 * SharePoolCache.copyFrom moves high-ecpm loaders into this pool through addAdLoader. addAdLoader
 * marks each loader with setHighEcpmPoolCache, while cacheHighEcpmAdLoader stores without marking.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class HighEcpmPoolCache extends AdCacheManager implements HighEcpmCacheOperate {

    public HighEcpmPoolCache() {
        // Only the no-argument constructor changes the tag; the other one passes its prefix to
        // AdCacheManager.
        tag = tag + StringDecryptor.decrypt("");
    }

    public HighEcpmPoolCache(String keyPrefix) {
        super(keyPrefix);
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getSortedSets() {
        return allEntrySets();
    }

    @Override
    public boolean hasHighEcpmAdLoader(String positionId) {
        return hasEntries(StringDecryptor.decrypt("") + positionId);
    }

    @Override
    public Set<CacheEntry> getCacheEntries(String positionId) {
        return getEntries(StringDecryptor.decrypt("") + positionId);
    }

    @Override
    public String describeEntries(String positionId) {
        positionId = StringDecryptor.decrypt("") + positionId;
        StringBuilder builder = new StringBuilder(StringDecryptor.decrypt(""));
        NavigableSet<CacheEntry> entries = entryMap.get(positionId);
        if (entries != null) {
            builder.append(StringDecryptor.decrypt("")).append(positionId).append(StringDecryptor.decrypt(""));
            for (CacheEntry entry : entries) {
                builder.append(entry.loader.getPositionId()).append(StringDecryptor.decrypt(""));
            }
        }
        return builder.toString();
    }

    @Override
    public void putHighEcpmAdLoader(String key, AdLoader loader) {
        loader.setHighEcpmPoolCache();
        key = StringDecryptor.decrypt("") + key;
        storeAdLoader(key, loader);
    }

    @Override
    public AdLoader getAdLoaderByPosition(String key, String slotId, int positionType) {
        return findAdLoaderByPosition(StringDecryptor.decrypt("") + key, slotId, positionType);
    }

    @Override
    public void addAdLoader(String key, AdLoader loader) {
        putHighEcpmAdLoader(key, loader);
    }

    @Override
    protected void trimCache(int cnt) {
    }

    @Override
    public void copyFrom(String scene, ICacheOperate source) {
        String positionId = StringDecryptor.decrypt("") + scene;
        Set<CacheEntry> entries = source.getCacheEntries(scene);
        mergeEntries(positionId, entries);
    }

    @Override
    public void cacheHighEcpmAdLoader(String positionId, AdLoader loader) {
        cacheAdLoader(StringDecryptor.decrypt("") + positionId, loader);
    }

    @Override
    public AdLoader takeHighEcpmAdLoader(String positionId, @Nullable AdLoader primary, boolean useShare, boolean preload) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setLoader(primary)
                .setUseSharePool(useShare)
                .setPreload(preload)
                .build();
        return queryAdLoader(request);
    }

    @Override
    public AdLoader getHighEcpmAdLoader(String positionId, boolean preload) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setLoader(null)
                .setUseSharePool(false)
                .setPreload(preload)
                .build();

        return queryAdLoader(request);
    }

    @Override
    public AdLoader[] getHighEcpmAdLoaders(String positionId, @Nullable AdLoader primary, boolean useShare) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setSceneAdId(null)
                .setExtra(null)
                .setLoader(primary)
                .setUseSharePool(useShare)
                .setPreload(true)
                .build();
        return queryAdLoaders(request);
    }
}
