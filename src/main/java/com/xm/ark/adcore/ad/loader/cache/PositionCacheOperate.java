/*
 * Sets out per-position cache operations on top of ICacheOperate, keyed by scene ad id and
 * optionally narrowed by an already-loading serial and a slot id. Some methods return one loader,
 * some return an array ordered by ecpm, and some take a loader out of the cache.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

public interface PositionCacheOperate extends ICacheOperate {

    /**
     * Set from StringDecryptor when the interface is initialised.
     */
    String KEY_PREFIX = StringDecryptor.decrypt("");

    void putPositionAdLoader(String sceneAdId, AdLoader loader);

    boolean hasAdLoader(String sceneAd, String slotId);

    AdLoader getPositionAdLoader(String sceneAdId, @Nullable String alreadyLoadingSerial, @Nullable String slotId);

    AdLoader[] getPositionAdLoaders(String sceneAdId, @Nullable String alreadyLoadingSerial, @Nullable String slotId, @Nullable AdLoader standbyLoader, boolean byEcpm);

    boolean hasPositionAdLoader(String sceneAdId, @Nullable String alreadyLoadingSerial, @Nullable String slotId);

    AdLoader takePositionAdLoader(String sceneAdId, @Nullable String alreadyLoadingSerial, @Nullable String slotId, boolean remove);

    AdLoader takePositionAdLoaderStrict(String sceneAdId, @Nullable String alreadyLoadingSerial, @Nullable String slotId, @Nullable AdLoader loader, boolean byEcpm, boolean getReady);
}
