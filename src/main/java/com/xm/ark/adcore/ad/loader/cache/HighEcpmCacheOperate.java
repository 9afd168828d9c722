/*
 * Sets out the high-ecpm pool operations on top of ICacheOperate: checking, putting, caching and
 * taking loaders by position id. HighEcpmPoolCache implements it.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

public interface HighEcpmCacheOperate extends ICacheOperate {

    /**
     * Set from StringDecryptor when the interface is initialised.
     */
    String HIGH_ECPM_KEY_PREFIX = StringDecryptor.decrypt("");

    boolean hasHighEcpmAdLoader(String positionId);

    void putHighEcpmAdLoader(String positionId, AdLoader loader);

    void cacheHighEcpmAdLoader(String scene, AdLoader loader);

    AdLoader takeHighEcpmAdLoader(String positionId, @Nullable AdLoader standbyLoader, boolean byEcpm, boolean getReady);

    AdLoader getHighEcpmAdLoader(String positionId, boolean getReady);

     AdLoader[] getHighEcpmAdLoaders(String positionId, @Nullable AdLoader standbyLoader, boolean byEcpm);
}
