/*
 * Sets out the bottom-pool operations on top of ICacheOperate: putting, counting, looking up,
 * taking and polling AdLoaders stored under a scene or position id. BottomPoolCache in this
 * package implements it.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

public interface BottomCacheOperate extends ICacheOperate {

    /**
     * Set from StringDecryptor when the interface is initialised.
     */
    String BOTTOM_KEY_PREFIX = StringDecryptor.decrypt("");

    AdLoader[] getBottomAdLoaders(String scene, @Nullable AdLoader standbyLoader, boolean byEcpm);

    AdLoader getBottomAdLoader(String scene, boolean getReady);

    void putBottomAdLoader(String scene, AdLoader loader);

    int countAdLoaders(String scene, boolean singleReady);

    AdLoader takeBottomAdLoader(String positionId, @Nullable AdLoader standbyLoader, boolean byEcpm, boolean getReady);

     AdLoader pollBottomAdLoader(String positionId);

}
