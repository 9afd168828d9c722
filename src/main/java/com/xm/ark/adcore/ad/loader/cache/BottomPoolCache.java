/*
 * Bottom-pool cache built on AdCacheManager. Each method that takes a key first prepends a string
 * from StringDecryptor, then hands off to an inherited store, query, count or merge method. Two
 * pools therefore keep separate keys even when callers pass the same position id. The query
 * methods differ only in the AdLoaderRequest flags they set. The pool reports itself as not
 * persistent.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BottomAdPoolManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.NavigableSet;
import java.util.Set;

public final class BottomPoolCache extends AdCacheManager implements BottomCacheOperate {

    /**
     * The no-argument constructor appends to the inherited tag. The keyPrefix constructor passes
     * the prefix to AdCacheManager and leaves the tag alone.
     */
    public BottomPoolCache() {
        tag = tag + StringDecryptor.decrypt("");
    }

    public BottomPoolCache(String keyPrefix) {
        super(keyPrefix);
    }

    @Override
    public AdLoader[] getBottomAdLoaders(String positionId, @Nullable AdLoader primary, boolean useShare) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setLoader(primary)
                .setUseSharePool(useShare)
                .setPreload(true)
                .build();

        return queryAdLoaders(request);
    }

    @Override
    public AdLoader getBottomAdLoader(String positionId, boolean preload) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setLoader(null)
                .setUseSharePool(false)
                .setPreload(preload)
                .build();
        return queryAdLoader(request);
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
    public void putBottomAdLoader(String key, AdLoader loader) {
        cacheAdLoader(StringDecryptor.decrypt("") + key, loader);
    }

    @Override
    public AdLoader getAdLoaderByPosition(String key, String slotId, int positionType) {
        return findAdLoaderByPosition(StringDecryptor.decrypt("") + key, slotId, positionType);
    }

    @Override
    public void addAdLoader(String key, AdLoader loader) {
        setBottomAdLoader(key, loader);
    }

    public void setBottomAdLoader(String key, AdLoader loader) {
        // Marks the loader before storing, so it is already flagged when storeAdLoader sees it.
        loader.setBottomAdPoolCache();
        key = StringDecryptor.decrypt("") + key;
        storeAdLoader(key, loader);
    }

    @Override
    public int countAdLoaders(String scene, boolean includeReady) {
        return countEntries(StringDecryptor.decrypt("") + scene, includeReady);
    }

    @Override
    public void copyFrom(String scene, ICacheOperate source) {
        String positionId = StringDecryptor.decrypt("") + scene;
        Set<CacheEntry> entries = source.getCacheEntries(scene);
        mergeEntries(positionId, entries);
    }

    @Override
    protected void trimCache(int cnt) {
        StringDecryptor.decrypt("");
        BottomAdPoolManager.getInstance().loadHighEcpmConfig();
    }

    @Override
    public AdLoader takeBottomAdLoader(String positionId, @Nullable AdLoader primary, boolean useShare, boolean preload) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(true)
                .setLoader(primary)
                .setUseSharePool(useShare)
                .setPreload(preload)
                .build();
        return queryAdLoader(request);
    }

    @Override
    public AdLoader pollBottomAdLoader(String positionId) {
        AdLoaderRequest request = AdLoaderRequest.Builder.of(StringDecryptor.decrypt("") + positionId)
                .setUseCache(false)
                .setLoader(null)
                .setUseSharePool(true)
                .setPreload(true)
                .build();
        return queryAdLoader(request);
    }

    @Override
    protected boolean isPersistent() {
        return false;
    }

}
