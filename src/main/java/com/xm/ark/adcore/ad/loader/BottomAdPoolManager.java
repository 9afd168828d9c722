/*
 * Keeps bottom-pool ad caches topped up by walking a merged list of configured pool items one at a
 * time, and requests an ad only for position types whose cached count is below the configured
 * minimum. updateConfig must supply a config before loadAds does anything, and loadAds will not
 * start while a pass is running or a delayed retry is waiting. Each ad's success or failure
 * callback calls dispatchItems again with the same shrinking list, so requests run one after
 * another. When the list runs out, every cached position type is checked, and any shortfall
 * schedules a 30-second retry through loadHighEcpmConfig back into loadAds, bounded by maxRetry.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.bean.BottomAdConfigWrapper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BottomAdPoolManager {
    /**
     * Eager singleton: all callers share this instance and its counters, flags and config.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    /**
     * Stays null until updateConfig runs; loadAds returns early while it is null.
     */
    private BottomAdPoolConfig config;
    private static final String logTag = StringDecryptor.decrypt("");

    private BottomAdPoolManager() {
    }

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    // 状态变量
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by scheduleDelay and cleared by onDelayExpired, which runs on the UI thread; while set,
     * loadAds returns early.
     */
    private boolean delayPending = false;
    /**
     * Counts consecutive retries after a pass left some type short; reset to 0 when maxRetry is
     * reached or when nothing needs refilling.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    // 请求计数管理
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * In-flight request count per position type, keyed by the type as a decimal string (type 3 is
     * stored under "3"); all access goes through the read-write lock.
     */
    private final Map<String, Integer> requestCounts = new HashMap<>();

    // 位置类型缓存
    private final Set<Integer> positionTypes = new HashSet<>();

    /**
     * Starts at 2 and is only ever raised, never lowered, by updateConfig.
     */
    private int maxRetry = 2;

    /**
     * The guards run in order: no config, then a pass already running, then a pending delay; only
     * when all three pass are the items merged and dispatched.
     */
    public void loadAds() {
        if (config == null) {
            StringDecryptor.decrypt("");
            return;
        }
        if (isLoading()) {
            StringDecryptor.decrypt("");
            return;
        }
        if (isDelayPending()) {
            StringDecryptor.decrypt("");
            return;
        }
        // Success items come first, so their positions are tried before error items.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> bottomAdPoolConfigItemList = mergeConfigItems(config);
        if (!bottomAdPoolConfigItemList.isEmpty()) {
            dispatchItems(bottomAdPoolConfigItemList);
        } else {
            StringDecryptor.decrypt("");
        }
    }

    /**
     * True once the in-flight count for the key reaches the type's minimum; with a minimum of 2,
     * two outstanding requests block a third.
     */
    private boolean isRequestLimited(String positionKey, int positionType) {
        try {
            this.lock.readLock().lock();
            Integer count = requestCounts.get(positionKey);

            int currentCount = count != null ? count : 0;
            int needWarmAdCount = getMinCacheCount(positionType);

            return currentCount >= needWarmAdCount;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * The decision is left to AdLoadScheduler, based on the locally cached high-eCPM config.
     */
    private boolean shouldRequestHighEcpmConfig() {
        HighEcpmPositionConfigBean highEcpmConfig = AdConfigCache.loadHighEcpmConfig();
        return AdLoadScheduler.getInstance().shouldRequestConfig(highEcpmConfig);
    }

    /**
     * The flag is set before the delayed task is posted, so any loadAds call during the wait
     * returns early.
     */
    private void scheduleDelay(long delayMillis) {
        delayPending = true;
        ThreadUtils.runInUIThreadDelayed(() -> onDelayExpired(), delayMillis);
        String message = StringDecryptor.decrypt("") + (delayMillis / 1000) + StringDecryptor.decrypt("") ;
    }

    /**
     * The flag is cleared first, so the loadAds reached through loadHighEcpmConfig is not blocked
     * by this delay.
     */
    private void onDelayExpired() {
        delayPending = false;
        StringDecryptor.decrypt("");
        loadHighEcpmConfig();
    }

    /**
     * An empty or null list ends the pass; loading is cleared before refillOrReset so a retry or
     * later call can start a new pass.
     */
    private void dispatchItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        if (items == null || items.isEmpty()) {
            loading.set(false);
            StringDecryptor.decrypt("");
            refillOrReset();
            return;
        }
        // Loading stays true across the whole chain of callbacks until the list is exhausted.
        loading.set(true);
        loadFirstItem(items);
    }

    /**
     * A new LinkedList is built so that removing items while dispatching leaves the config's own
     * lists untouched and removals at the head are cheap.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergeConfigItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> merged = new LinkedList<>();
        if (config.successItems != null && !config.successItems.isEmpty()) {
            merged.addAll(config.successItems);
        }
        if (config.errorItems != null && !config.errorItems.isEmpty()) {
            merged.addAll(config.errorItems);
        }
        return merged;
    }

    /**
     * Handles only the head item; either it issues a request and continues from the listener, or
     * it drops the item and recurses at once.
     */
    private void loadFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        final int positionType = item.getAdPositionType();
        final String poolId = item.getAdPoolId();

        String message = StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType;

        String positionKey = String.valueOf(positionType);
        boolean needFill = needsFill(positionType);
        // Example: cached 1 with a minimum of 3 needs fill; with 0 in flight it requests, but with
        // 3 in flight it skips.
        if (needFill && !isRequestLimited(positionKey, positionType)) {
            // The count rises before the request is made, and each listener path lowers it again
            // once the ad settles.
            increaseRequestCount(positionKey);

            SceneAdRequest adRequest = new SceneAdRequest(poolId);
            AdWorker adWorker = new AdWorker(AdCoreSdk.getAppContext(), adRequest, new AdWorkerParams(), new AdLoadListener() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    decreaseRequestCount(positionKey);
                    StringDecryptor.decrypt("");
                    String message2 = StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType;
                    // Failure and success continue the same way, with the same list, so one bad
                    // pool does not stop the pass.
                    dispatchItems(items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    decreaseRequestCount(positionKey);
                    StringDecryptor.decrypt("");
                    String message3 = StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType;
                    dispatchItems(items);
                }
            });
            adWorker.loadWithBottomConfig(new BottomAdConfigWrapper(item));

            items.remove(item);
            String message4 = StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType;
        } else {
            // Reached when the type already has enough cached ads or has hit its in-flight limit.
            String reason = StringDecryptor.decrypt(!needFill ? "" : "");
            String message3 = StringDecryptor.decrypt("") + reason + StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType;
            // Each skipped item adds a nested call, so a long run of skips deepens the stack.
            items.remove(item);
            dispatchItems(items);
        }
    }

    /**
     * The first success item with a matching type supplies minCacheAdCount. Error-item types and
     * unknown types get 0, which isRequestLimited treats as always at the limit, because the count
     * never drops below 0.
     */
    private int getMinCacheCount(int positionType) {
        if(config != null && config.successItems != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem successPositionConfigItem : config.successItems) {
                if(positionType == successPositionConfigItem.getAdPositionType()) {
                    int count = successPositionConfigItem.minCacheAdCount;
                    String message = StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + count;
                    return count;
                }
            }
        }


        if (config != null && config.errorItems != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem errorPositionConfigItem : config.errorItems) {
                if (positionType == errorPositionConfigItem.getAdPositionType()) {
                    String message = StringDecryptor.decrypt("") + errorPositionConfigItem.getAdPoolId() + StringDecryptor.decrypt("") + errorPositionConfigItem.errorMsg + StringDecryptor.decrypt("");
                    return 0;
                }
            }
        }
        String message = StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("");
        return 0;
    }

    private boolean isLoading() {
        return loading.get();
    }

    private boolean isDelayPending() {
        return delayPending;
    }

    private int getCachedCount(int positionType) {
        return AdCacheManager.getInstance().getCacheCount(String.valueOf(positionType), false);
    }

    /**
     * Example: cached 1 and minimum 2 give true; cached 2 and minimum 2 give false.
     */
    private boolean needsFill(int positionType) {
        int cached = getCachedCount(positionType);
        int min = getMinCacheCount(positionType);
        boolean need = cached < min;
        String message = StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + cached + StringDecryptor.decrypt("") + min + StringDecryptor.decrypt("") + need;
        return need;
    }

    /**
     * With maxRetry 2, the first shortfall makes current 1 and schedules a retry; the second makes
     * current 2, resets to 0 and stops. At most maxRetry−1 delayed retries run in a row.
     */
    private void handleRetry() {
        int current = retryCount.incrementAndGet();
        if (current >= maxRetry) {
            String message = StringDecryptor.decrypt("") + maxRetry + StringDecryptor.decrypt("");
            retryCount.set(0);
            return;
        }
        // The retry waits 30 seconds before going through onDelayExpired and loadHighEcpmConfig.
        scheduleDelay(30_000L);
        String message = StringDecryptor.decrypt("") + current + StringDecryptor.decrypt("") + maxRetry;
    }

    /**
     * Checks every cached type, not only the items just dispatched, so a type served by no item
     * can still trigger a retry.
     */
    private void refillOrReset() {
        StringDecryptor.decrypt("");
        boolean needRefill = false;
        for (Integer type : positionTypes) {
            if (needsFill(type)) {
                needRefill = true;
            }
        }
        if (needRefill) {
            handleRetry();
        } else {
            StringDecryptor.decrypt("");
            retryCount.set(0);
        }
    }

    /**
     * Cleared first so types from a previous config do not linger; error items never add types.
     */
    private void cachePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> list = config.successItems;
        positionTypes.clear();
        if (list != null) {
            for (PositionConfigBean positionConfigBean : list) {
                int adPositionType = positionConfigBean.getAdPositionType();
                positionTypes.add(adPositionType);
                String message = StringDecryptor.decrypt("") + adPositionType;
            }
        }
    }

    /**
     * Returns true when the position config, the global config or its pool list is null, or when
     * the pool list is empty.
     */
    public boolean isAllowedForPosition(String adPoolId, PositionConfigBean positionConfig) {
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        if (positionConfig == null || globalConfig == null || globalConfig.basePoolConfigList == null || globalConfig.basePoolConfigList.size() == 0) {
            StringDecryptor.decrypt("");
            return true;
        }

        // The trace string is built only in debug builds and affects no result.
        if (AdCoreSdk.isDebug()) {
            StringBuilder traceBuilder = new StringBuilder();
            traceBuilder.append(StringDecryptor.decrypt(""));
            for (GlobalConfigBean.PoolConfig tmpPoolConfig : globalConfig.basePoolConfigList) {
                traceBuilder.append(StringDecryptor.decrypt("")).append(tmpPoolConfig.adType).append(StringDecryptor.decrypt(""));
                if (tmpPoolConfig.positionIds != null) {
                    for (String positionId : tmpPoolConfig.positionIds) {
                        traceBuilder.append(positionId).append(StringDecryptor.decrypt(""));
                    }
                }
                traceBuilder.append(StringDecryptor.decrypt(""));
            }
            String message = traceBuilder.toString();
        }
        // The first pool config whose adType matches decides the result. Empty positionIds give
        // true; otherwise the result is true only when adPoolId is absent from the list. No match
        // at all gives true.
        int positionAdType = positionConfig.getAdPositionType();
        for (GlobalConfigBean.PoolConfig poolConfig : globalConfig.basePoolConfigList) {
            if (positionAdType == poolConfig.adType) {
                if (poolConfig.positionIds == null || poolConfig.positionIds.isEmpty()) {
                    String message = StringDecryptor.decrypt("") + positionAdType + StringDecryptor.decrypt("");
                    return true;
                }
                boolean disallow = !poolConfig.positionIds.contains(adPoolId);
                String message = StringDecryptor.decrypt("") + adPoolId + StringDecryptor.decrypt("") + positionAdType + StringDecryptor.decrypt("") + disallow;
                return disallow;
            }
        }
        String message = StringDecryptor.decrypt("") + positionAdType + StringDecryptor.decrypt("");
        return true;
    }

    /**
     * loadAds runs exactly once on each path: after the config request fails or succeeds, or at
     * once when no request is needed.
     */
    public void loadHighEcpmConfig() {
        if (shouldRequestHighEcpmConfig()) {
            StringDecryptor.decrypt("");
            AdLoadScheduler.getInstance().requestHighEcpmConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onFail(String message) {
                    loadAds();
                }

                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> results) {
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    /**
     * A null argument keeps the current config and retry limit.
     */
    public void updateConfig(HighEcpmPositionConfigBean newConfig) {
        if (newConfig == null) {
            return;
        }
        // The new config is built from the success and error items of the argument.
        this.config = new BottomAdPoolConfig(newConfig.successItems, newConfig.errorItems);
        StringDecryptor.decrypt("");
        cachePositionTypes(this.config);
        // Example: minimums of 1 and 3 give candidates 3 and 5, so maxRetry becomes max(2, 3, 5) =
        // 5.
        for (Integer positionType : positionTypes) {
            int maxRetryCount = getMinCacheCount(positionType) + 2;
            maxRetry = Math.max(maxRetry, maxRetryCount);
        }
    }

    /**
     * A missing key starts at 1.
     */
    private void increaseRequestCount(String positionKey) {
        this.lock.writeLock().lock();
        try {
            Integer count = this.requestCounts.get(positionKey);
            int newCount = count != null ? count + 1 : 1;
            this.requestCounts.put(positionKey, newCount);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * The count is floored at 0 so extra callbacks cannot drive it negative.
     */
    private void decreaseRequestCount(String positionKey) {
        this.lock.writeLock().lock();
        try {
            int newCount = Math.max(0, this.requestCounts.get(positionKey) - 1);
            this.requestCounts.put(positionKey, newCount);
        } finally {
            this.lock.writeLock().unlock();
        }
    }
}
