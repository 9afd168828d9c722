/*
 * Chain that serves an already loaded loader taken from a cache pool instead of loading a new one.
 * startLoader stores the loader. startLoad removes it from every pool, marks it as cache, gives it
 * the requesting worker's params and binds it to this chain. If the loader has already succeeded,
 * startLoad reports it at once through onLoaderLoaded. A missing or already shown loader fails the
 * listener with a null message. getNextLoader looks up another candidate in the high-price pool by
 * position type, or in the normal pool by real position id.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.core.AdWorkerParams;

/**
 * 使用已加载好的（缓存池中的）加载器的加载链
 */
public abstract class AdLoaderBase extends AdLoadController {
    protected boolean cacheLoadDone;
    protected String poolName;
    protected final StringBuilder logBuilder = new StringBuilder();
    protected AdLoadController controller;
    /**
     * Routes to showLoader, which runs AdLoadController.show, so callers reach the base show even
     * where a subclass overrides show.
     */
    protected final ShowDispatcher dispatcher = (base, activity, showType) -> base.showLoader(activity, showType);
    private AdLoader loader;
    /** 取用方 AdWorker 的参数（容器等），取出的加载器按它展示 */
    private final AdWorkerParams workerParams;

    public AdLoaderBase(AdLoaderConfig config) {
        super(config.getAdWorker(), config.getListener(), config.getPositionId(), config.getSessionId());
        this.poolName = config.getPoolName();
        this.workerParams = config.getWorkerParams();
    }

    /**
     * @param includeShown 是否也返回已展示过的加载器
     */
    protected AdLoader getLoader(boolean includeShown) {
        // With includeShown false, a loader that has already been shown is treated as absent.
        if (loader == null || (!includeShown && loader.isHasTransferShow())) {
            return null;
        }
        return loader;
    }

    /**
     * 池中下一个可用的加载器
     */
    protected AdLoader getNextLoader(boolean highEcpm) {
        if (highEcpm) {
            // The high-price pool is keyed by the worker's position type as a string; the normal
            // pool by the worker's real position id.
            return AdCacheManager.highEcpmPool().findHighEcpmLoader(String.valueOf(adWorker.getAdPositionType()), false);
        }
        return AdCacheManager.normalPool().findCachedLoader(adWorker.getRealPositionId(), false);
    }

    /**
     * 从各缓存池移出已被取用的加载器
     */
    protected void markUsed(AdLoader used) {
        AdCacheManager.removeFromPools(used);
    }

    protected void startLoader(AdLoader next) {
        loader = next;
    }

    @Override
    public void startLoad() {
        AdLoader target = getLoader(false);
        if (target == null) {
            if (listener != null) {
                listener.onAdFailed(null);
            }
            return;
        }
        // The loader is removed from the pools before it is bound, so no other chain can take the
        // same loader from a pool.
        markUsed(target);
        target.setCache(true);
        // The loader then shows into the requesting worker's container rather than the one it was
        // loaded for.
        target.params = workerParams;
        target.bindController(this);
        loaders.add(target);
        cacheLoadDone = true;
        // A loader still loading is not reported here. The bound chain hears from it later through
        // onLoadSucceed or loadNext.
        if (target.loadSucceed) {
            onLoaderLoaded(target);
        }
    }

    @Override
    public void onLoadSuccess() {
    }

    void showLoader(Activity activity, int showType) {
        super.show(activity, showType);
    }

    public interface ShowDispatcher {
        void show(AdLoaderBase base, Activity activity, int showType);
    }
}
