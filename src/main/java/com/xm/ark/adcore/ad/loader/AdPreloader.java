/*
 * Drives background ad preloading: requestPreLoadConfig fetches a preload config with one fetch in
 * flight at a time, handlePreLoadConfig starts up to adLoadQueueSize position loads, and each
 * load's callback pulls the next position off the same list, so loads run as a chain of at most
 * queueSize slots. A set of in-flight cache keys, guarded by a read-write lock, keeps the config
 * path and the per-controller preloadItem path from loading the same key twice. When the list is
 * drained and nothing is in flight, notifyIfDrained hands off once to AdLoadScheduler.
 * bidCachedLoader separately starts a cloned worker priced from an already cached loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PreLoadController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdStatItem;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Used as a process-wide singleton through getInstance.
 */
public class AdPreloader {

    // Keys of positions currently loading, guarded by lock
    private final Set<String> loadingPositions = new HashSet<>();

    /**
     * Beans whose worker has started but has not yet reported loaded or failed; copy-on-write, so
     * removals from callbacks don't conflict with the iteration done by toString. notifyIfDrained
     * schedules the next stage only when this list is empty.
     */
    private final List<PreLoadBean.AdConfigBean> loadingBeans = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Compare-and-set gates, so each stage starts at most once while its flag is true; the shown
     * code clears only isRequestingConfig, and only when the config fetch fails.
     */
    private final AtomicBoolean isPreloading = new AtomicBoolean(false);
    private final AtomicBoolean isRequestingConfig = new AtomicBoolean(false);
    private final AtomicBoolean isCacheSyncing = new AtomicBoolean(false);

    /**
     * Number of parallel position loads; 3 until handlePreLoadConfig overwrites it from the
     * fetched config, and also passed to AdLoadScheduler.startLoad.
     */
    private int queueSize = 3;

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Holder idiom: the instance is created lazily and exactly once when getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();
    }

    public static AdPreloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The gate lets only the first caller start AdLoadScheduler; later calls do nothing while the
     * flag stays set.
     */
    private void scheduleLoad() {
        if (isPreloading.compareAndSet(false, true)) {
            StringDecryptor.decrypt("");
            AdLoadScheduler.getInstance().startLoad(queueSize);
        }
    }

    public boolean isPreloading() {
        return isPreloading.get();
    }

    /**
     * Does nothing unless the SDK is initialised. Always takes element 0 because loadPosition
     * removes the bean it handles from the list.
     */
    private void handlePreLoadConfig(PreLoadBean preLoadBean, boolean isNeedPreload) {
        if (AdCoreSdk.isSdkInited()) {
            queueSize = preLoadBean.adLoadQueueSize;

            String str1 = StringDecryptor.decrypt("") + queueSize;
            List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;

            String str2 = StringDecryptor.decrypt("") + positionList.toString();
            if (positionList.isEmpty()) {
                StringDecryptor.decrypt("");
                notifyIfDrained(isNeedPreload);
                return;
            }
            // With 5 positions and queueSize 3, three loads start here; the other two are started
            // by loadFirst from completion callbacks as slots free up.
            int count = Math.min(positionList.size(), queueSize);
            for (int i = 0; i < count; i++) {
                // loadPosition can consume several beans in one call when positions are cached or
                // already loading, so the list may empty before count iterations.
                if (positionList.isEmpty()) return;

                loadPosition(positionList, positionList.get(0), isNeedPreload);
            }
        } else {
            String str = StringDecryptor.decrypt("") + AdPreloader.class.getCanonicalName() + StringDecryptor.decrypt("");
        }
    }

    /**
     * Schedules only when preloading was requested and no bean is in flight; otherwise it only
     * logs.
     */
    private void notifyIfDrained(boolean isNeedPreload) {
        if (isNeedPreload && this.loadingBeans.isEmpty()) {
            scheduleLoad();
        } else {
            if (!isNeedPreload) {
                StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
            }
        }
    }

    public void preload() {
        requestPreLoadConfig(true);
    }

    /**
     * Refills the cache for one controller by loading a clone of its worker. In bidding mode it
     * proceeds only when the position config enables cache-empty auto push and the controller's
     * cache is empty, or when no config is found; non-bidding mode skips those checks.
     */
    void preloadItem(AdLoadController controller, boolean bidding) {
        if (controller == null) {
            StringDecryptor.decrypt("");
            return;
        }
        final String posId = controller.getPositionId();
        final String finalKey = controller.cacheKey;

        if (bidding) {
            String str1 = StringDecryptor.decrypt("") + finalKey;
            String str2 = controller.label + StringDecryptor.decrypt("");

            PositionConfigBean bean = AdConfigCache.loadPositionConfig(posId);
            if (bean != null) {
                if (!bean.isCacheEmptyAutoPush()) {
                    String format = StringDecryptor.decrypt("") + finalKey;
                    String format1 = controller.label + StringDecryptor.decrypt("");
                    return;
                }


                String format = StringDecryptor.decrypt("") + finalKey;
                String format1 = controller.label + StringDecryptor.decrypt("");
                if (!controller.isCacheEmpty()) {
                    String format2 = StringDecryptor.decrypt("") + finalKey;
                    String format3 = controller.label + StringDecryptor.decrypt("");
                    return;
                }
            } else {
                String format = StringDecryptor.decrypt("") + finalKey;
                String format1 = controller.label + StringDecryptor.decrypt("");
            }
        } else {
            String str3 = StringDecryptor.decrypt("") + finalKey;
            String str4 = controller.label + StringDecryptor.decrypt("");
        }

        // Skips when a load for the same cache key is in flight; the listener below releases the
        // key on either outcome.
        if (isLoading(finalKey)) {
            String format = StringDecryptor.decrypt("") + finalKey;
            String format1 = controller.label + StringDecryptor.decrypt("");
            return;
        }
        markLoading(finalKey);

        String format = StringDecryptor.decrypt("") + finalKey;
        String format1 = controller.label + StringDecryptor.decrypt("");

        AdWorker worker = controller.getAdWorker();

        // Loading goes through the clone, and the listener set on it is what releases the key.
        AdWorker cloneWorker = AdWorker.cloneWorker(worker);

        cloneWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(finalKey);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                unmarkLoading(finalKey);
            }
        });

        // A preset-loader worker uses the reload variants, otherwise the preload variants; bidding
        // picks the cache-prefixed call of each pair.
        if (worker.isPresetLoaderLoad()) {
            if (bidding) {
                cloneWorker.cacheReload();
            } else {
                cloneWorker.reload();
            }
        } else {
            if (bidding) {
                cloneWorker.cachePreload();
            } else {
                cloneWorker.preload();
            }
        }

    }

    /**
     * Runs only if the position config enables auto bidding while the cache is not empty. The
     * preferred cache is searched first by context, position and virtual id, then the default
     * cache by real position id; with neither hit it returns.
     */
    void bidCachedLoader(AdWorker controllerWorker) {
        if (controllerWorker == null) {
            return;
        }
        String positionId = controllerWorker.getPositionId();

        PositionConfigBean bean = AdConfigCache.loadPositionConfig(positionId);
        if (bean == null || !bean.isCacheNotEmptyAutoBidding()) {
            return;
        }

        AdLoader cacheLoader = null;
        AdLoader preLoader = AdCacheManager.getPreferredInstance().findCachedLoader(controllerWorker.getContext(), controllerWorker.getPositionId(), controllerWorker.getVAdPosId(), false);
        if (preLoader != null) {
            StringDecryptor.decrypt("");
            cacheLoader = preLoader;
        } else {
            StringDecryptor.decrypt("");
            AdLoader preLoader2 = AdCacheManager.getInstance().getCachedLoader(controllerWorker.getRealPositionId());
            if (preLoader2 == null) {
                StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
                cacheLoader = preLoader2;
            }
        }
        if (cacheLoader == null) {
            return;
        }


        String str1 = StringDecryptor.decrypt("") + positionId;
        String str2 = StringDecryptor.decrypt("") + cacheLoader.getSource().getSourceType() + StringDecryptor.decrypt("") + cacheLoader.getPositionId() + StringDecryptor.decrypt("") + cacheLoader.getEcpm();

        // The cached loader's placement, source type, ecpm, priority and cache time become the
        // price item the cloned worker loads against.
        AdWorker newWorker = AdWorker.cloneWorker(controllerWorker);

        AdStatItem adStatItem = new AdStatItem();
        adStatItem.setPlacementId(cacheLoader.getPositionId());
        adStatItem.setSceneId(cacheLoader.getSource().getSourceType());
        adStatItem.setPrice(cacheLoader.getEcpm());
        adStatItem.setToken(cacheLoader.getStatisticsAdBean().getPriority());
        adStatItem.setTimestamp(cacheLoader.getCacheTime());

        String str4 = StringDecryptor.decrypt("") + cacheLoader.getEcpm();

        newWorker.loadWithCachePrice(adStatItem);
    }

    /**
     * Controller-triggered preloads always take the bidding path of preloadItem.
     */
    void preloadRequest(AdLoadController controller) {
        preloadItem(controller, true);
    }

    /**
     * Gate makes the bottom pool load at most once while the flag stays set.
     */
    void syncCache() {
        if (isCacheSyncing.compareAndSet(false, true)) {
            StringDecryptor.decrypt("");
            BottomAdPoolManager.getInstance().loadAds();
        }
    }

    /**
     * A call while a fetch is flagged only logs. Success passes the bean to handlePreLoadConfig;
     * failure clears the flag so a later call can retry.
     */
    public void requestPreLoadConfig(boolean isNeedPreload) {
        if (isRequestingConfig.compareAndSet(false, true)) {
            PreLoadController.getInstance(AdCoreSdk.getAppContext())
                    .fetchPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {
                        @Override
                        public void onSuccess(PreLoadBean bean) {
                            handlePreLoadConfig(bean, isNeedPreload);
                        }

                        @Override
                        public void onFail(String msg) {
                            isRequestingConfig.set(false);
                        }
                    });
        } else {
            StringDecryptor.decrypt("");
        }
    }

    /**
     * Starts one position and removes its bean from beans. If the key is already cached or
     * loading, the bean is dropped and the next one is tried at once, so a run of skipped beans is
     * consumed in a single call.
     */
    private void loadPosition(List<PreLoadBean.AdConfigBean> beans, PreLoadBean.AdConfigBean bean, boolean isNeedPreload) {
        String adPosId = bean.adPosId;
        String vAdPosId = bean.vAdPosId;

        // Virtual id wins when present: adPosId 100 with vAdPosId null gives key 100, with
        // vAdPosId 7 gives key 7.
        final String finalKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        if (AdCacheManager.getInstance().hasCache(finalKey)) {
            String str1 = StringDecryptor.decrypt("") + adPosId + StringDecryptor.decrypt("") + vAdPosId;
            beans.remove(bean);
            loadFirst(beans, isNeedPreload);
            return;
        }

        if (isLoading(finalKey)) {
            String str1 = StringDecryptor.decrypt("") + adPosId + StringDecryptor.decrypt("") + vAdPosId;
            beans.remove(bean);
            loadFirst(beans, isNeedPreload);
            return;
        }
        markLoading(finalKey);

        SceneAdRequest adInfo = new SceneAdRequest(adPosId);
        // Both outcomes act the same: release the key, leave the in-flight list, start the next
        // pending bean, then check whether everything has drained.
        AdWorker worker = new AdWorker(AdCoreSdk.getAppContext(), adInfo, new AdWorkerParams(), new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(finalKey);
                loadingBeans.remove(bean);
                StringDecryptor.decrypt("");
                String str1 = StringDecryptor.decrypt("") + adPosId + StringDecryptor.decrypt("") + vAdPosId;
                StringDecryptor.decrypt("");
                String format1 = StringDecryptor.decrypt("") + loadingBeans.size() + StringDecryptor.decrypt("") + loadingBeans.toString();
                loadFirst(beans, isNeedPreload);
                notifyIfDrained(isNeedPreload);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                unmarkLoading(finalKey);
                loadingBeans.remove(bean);
                StringDecryptor.decrypt("");
                String str1 = StringDecryptor.decrypt("") + adPosId + StringDecryptor.decrypt("") + vAdPosId;
                StringDecryptor.decrypt("");
                String format1 = StringDecryptor.decrypt("") + loadingBeans.size() + StringDecryptor.decrypt("") + loadingBeans.toString();
                loadFirst(beans, isNeedPreload);
                notifyIfDrained(isNeedPreload);
            }
        });
        // A virtual id starts with preloadOnStart, otherwise with loadPushCacheSafe.
        if (!TextUtils.isEmpty(vAdPosId)) {
            worker.preloadOnStart();
        } else {
            worker.loadPushCacheSafe();
        }
        // After the load starts, the bean moves from the pending list to the in-flight list.
        beans.remove(bean);

        loadingBeans.add(bean);

        String str1 = StringDecryptor.decrypt("") + adPosId + StringDecryptor.decrypt("") + vAdPosId;
        String format = StringDecryptor.decrypt("") + loadingBeans.size() + StringDecryptor.decrypt("") + loadingBeans.toString();
    }

    /**
     * Read lock lets concurrent lookups proceed while markLoading and unmarkLoading take the
     * exclusive write lock.
     */
    private boolean isLoading(String key) {
        try {
            lock.readLock().lock();
            return loadingPositions.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void markLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void unmarkLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * On an empty list nothing happens, which ends the chain of loads.
     */
    private void loadFirst(List<PreLoadBean.AdConfigBean> beans, boolean isNeedPreload) {
        if (!beans.isEmpty()) {
            loadPosition(beans, beans.get(0), isNeedPreload);
        }
    }
}
