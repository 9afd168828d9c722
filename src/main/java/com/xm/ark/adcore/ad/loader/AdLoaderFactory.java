/*
 * Wraps a loader taken from a cache pool in a CachedAdLoader. The CachedAdLoader is built with the
 * position configuration that AdConfigCache holds for the config's position id, and is not started
 * here.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;

/**
 * 为取自缓存池的加载器建加载链
 */
public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    public static AdLoadController create(AdLoaderConfig config, AdLoader loader) {
        CachedAdLoader controller = new CachedAdLoader(config, AdConfigCache.loadPositionConfig(config.getPositionId()));
        // startLoader only stores the loader; pool removal and binding happen when startLoad is
        // called.
        controller.startLoader(loader);
        return controller;
    }
}
