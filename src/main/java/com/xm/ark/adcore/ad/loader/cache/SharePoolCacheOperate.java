/*
 * Adds shared-pool operations to a cache pool: checking, inserting, replacing, polling and taking
 * loaders, optionally choosing by ecpm or readiness and combining a caller's primary or standby
 * loader, which may be null.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 共享池的操作
 */
public interface SharePoolCacheOperate extends ICacheOperate {
    boolean hasSharePoolAdLoader(String positionId);

    void putAdLoader(String key, AdLoader loader);

    void setAdLoader(String key, AdLoader loader);

    AdLoader pollAdLoader(String key);

    AdLoader getAdLoader(String positionId, boolean getReady);

    AdLoader[] getAdLoaders(String positionId, @Nullable AdLoader primary, boolean useShare);

    AdLoader takeAdLoader(String positionId, @Nullable AdLoader standbyLoader, boolean byEcpm, boolean getReady);
}
