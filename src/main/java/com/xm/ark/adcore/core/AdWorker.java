/*
 * Drives the loading and showing of one ad position. Every public load entry clears the mode bits
 * in flags, sets its own bits and calls startLoad. startLoad then takes one of four routes: it
 * replays a stored high-ecpm or bottom-config result on the UI thread, it reuses a loader picked
 * from the cache pools, it starts a preset loader, or it requests position config through
 * PreLoadController with a LoadCallback. LoadCallback records the config, builds and starts
 * loaderChain, and posts an overall timeout on mainHandler. Per-session statistics live in
 * statMap, and reportRequestResult finally reports them. The listener proxy ends the loading
 * state, tracks closing, and puts loaders that were never shown back into the pools once the
 * worker is destroyed.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.PositionConfigRequest;
import com.xm.ark.adcore.ad.controller.PreLoadController;
import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.BidConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerProxy;
import com.xm.ark.adcore.ad.listener.IConfigListener;
import com.xm.ark.adcore.ad.loader.AdLoadController;
import com.xm.ark.adcore.ad.loader.AdLoadScheduler;
import com.xm.ark.adcore.ad.loader.AdLoadStarter;
import com.xm.ark.adcore.ad.loader.AdLoadState;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.BottomAdPoolManager;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategySelector;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadReport;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdStatItem;
import com.xm.ark.adcore.core.bean.BottomAdConfigWrapper;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdLoaderComparator;
import unnamed.AdStatisticsReporter;

/**
 * 广告加载器类
 */
public class AdWorker {

    /**加载模式标识位*/
    private static final int FLAG_NORMAL_LOAD = 1;
    /**
     * Each mode is a distinct power of two, so several can be held in flags at once. For example,
     * preloadOnStart sets 256 | 2 = 258, and hasFlag tests each bit with a bitwise AND.
     */
    private static final int FLAG_PRELOAD = 2;
    private static final int FLAG_CACHE_PRICE = 4;
    private static final int FLAG_PRESET_LOADER = 8;
    private static final int FLAG_MARKED = 16;
    private static final int FLAG_RELOAD = 32;
    private static final int FLAG_HIGH_ECPM = 64;
    private static final int FLAG_PUSH_CACHE = 128;
    private static final int FLAG_START_PRELOAD = 256;
    private static final int FLAG_CACHE_PRELOAD = 512;
    /**
     * Selects the bottom pool in getCacheOperate and saveCacheOperate, and makes startLoad hand
     * the stored wrapper to dispatchBottomConfigResult.
     */
    private static final int FLAG_BOTTOM_CONFIG = 1024;

    @Deprecated
    public static final String LEGACY_TAG = StringDecryptor.decrypt("");

    /**
     * startLoad sets this on the config and pool paths only; the high-ecpm and bottom-config paths
     * return before it is set. buildLoaderChain subtracts it from the current uptime to give the
     * chain its elapsedMs.
     */
    private long requestStartTime;

    private Context context;
    /**
     * Key under which this worker's loaders are pooled. It is the real position id for normal
     * work, or the adPositionType string for high-ecpm and bottom modes, or whatever key
     * pickLoader matched.
     */
    protected String cacheKey;
    /**
     * Bound to the main looper and used only for the load timeout; onLoadEnd and LoadCallback
     * clear every pending callback on it.
     */
    private final Handler mainHandler;
    private AdListenerProxy adListener;
    private final String productId;
    /**
     * Set by the proxy's onAdClosed. buildLoaderChain reads it to decide whether replacing an
     * unshown loader deserves a debug toast, then resets it.
     */
    private boolean closed;
    /**
     * Either resolved from a known product id or taken straight from the request when the id is
     * not a product id.
     */
    private final String positionId;
    /**
     * Comes from position config. When non-empty it replaces positionId in getRealPositionId and
     * makes normal loads go through AdLoadQueue.
     */
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    private String logTag;
    /**
     * Preset loader given to loadWithLoader. It is started by startLoad or LoadCallback only while
     * FLAG_PRESET_LOADER is set.
     */
    private AdLoader mAdLoader;
    /**
     * Set when a pooled loader is taken over in startLoaderWithConfig. Both this worker and the
     * loader's previous target worker get it.
     */
    private boolean transferred;
    /**
     * Gate that lets only one normal load run at a time. startLoad sets it with
     * compareAndSet(false, true); onLoadEnd or onLoadTimeout clear it.
     */
    private final AtomicBoolean mLoadingStatus;
    private final AdStatisticsHelper statisticsHelper;
    private StringBuilder mDebugLog;
    private AdLoadController loaderChain;
    private AdWorkerParams params;
    /**
     * Written from listener callbacks, which may run on other threads, hence volatile. It turns
     * true only for one specific failure message in onAdFailed.
     */
    private volatile boolean failed;
    /**
     * False while a chain is loading and true once a result arrives. onLoadTimeout fails the
     * queued workers only while it is still false.
     */
    private boolean interrupted;

    /**
     * Set only by loadWithCachePrice. getCachePrice and the cache-price branch of
     * reportRequestResult read it.
     */
    private AdStatItem cacheInfo;

    private BottomAdConfigWrapper bottomAdConfigWrapper;

    /**
     * High-ecpm config item and its request start and finish times, stored by loadHighEcpm and
     * replayed through LoadCallback by dispatchHighEcpmResult.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long highEcpmConfigStartTime;
    private long finishRequestTime;

    private SceneAdRequest request;

    /**
     * The same list instance is handed to every AdListenerProxy created in setAdListener. A
     * copy-on-write list lets callbacks iterate while addListener appends.
     */
    private List<IAdListener> mListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Bit set of FLAG_ constants. Every load entry point resets it, while mark only adds
     * FLAG_MARKED to the current bits.
     */
    private int flags = 0;
    /**
     * Created lazily on the first getCacheOperate call and kept afterwards, so the pool kind is
     * fixed by the flags at that moment.
     */
    private ICacheOperate cacheOperate;

    /**
     * Per-session statistics records keyed by session id; each startLoad or dispatch creates a
     * fresh session id.
     */
    private final Map<String, AdStatisticsRecord> statMap = new ConcurrentHashMap<>();

    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /**
     * A known product id is resolved to its position id through AdLoaderConfigManager. Otherwise
     * the request id is used as the position id and productId stays null. The listener is wrapped
     * in a proxy right away, so adListener is never null after construction.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdLoaderConfigManager.getInstance().isProductId(request.getAdProductId())) {
            this.productId = request.getAdProductId();
            this.positionId = AdLoaderConfigManager.getInstance().getPositionIdByProductId(productId);
        } else {
            this.productId = null;
            this.positionId = request.getAdProductId();
        }
        this.params = params;
        setAdListener(adListener);
        this.request = request;
        logTag = StringDecryptor.decrypt("") + positionId;
        mLoadingStatus = new AtomicBoolean(false);
        statisticsHelper = new AdStatisticsHelper(positionId);
        failed = false;
    }

    /**
     * 以原 worker 的上下文、请求与参数创建新实例
     */
    public static AdWorker cloneWorker(AdWorker src) {
        // Falls back to the application context because releaseResources nulls context once the
        // source worker is destroyed.
        Context context = src.context;
        if (context == null) {
            context = AdCoreSdk.getAppContext();
        }
        // The params object is not duplicated: the new worker receives the same instance, after
        // its event data has been reset. The source's listener is not carried over, because the
        // three-argument constructor passes a null listener.
        AdWorkerParams clonedParams = src.params;
        if (clonedParams != null) {
            clonedParams.resetEventDataJsonObject();
        }
        return new AdWorker(context, src.request, src.params);
    }

    public void show(Activity activity, int showType) {
        // A showType of -1 is used when none is given, and the params are left unchanged.
        show(activity, showType, null);
    }

    public void show(Activity activity) {
        show(activity, -1, null);
    }

    public Double getCachePrice() {
        // Null unless the last load went through loadWithCachePrice.
        if (cacheInfo == null) {
            return null;
        }
        return cacheInfo.getPrice();
    }

    public Double getBidLimitEcpm() {
        // Null unless the last load went through loadHighEcpm.
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    /**
     * 获取当前广告加载的模式
     */
    public int getLoadMode() {
        // The first matching flag wins, in this order: cache price 2, high ecpm 3, start preload
        // 4, cache preload 5, bottom 6. For example, cachePreload sets 512 | 2 and yields 5. A
        // plain load, reload or preload yields -1.
        if (hasCachePrice()) {
            return 2;
        }
        if (isHighEcpmLoad()) {
            return 3;
        }
        if (isStartPreload()) {
            return 4;
        }
        if (isCachePreload()) {
            return 5;
        }
        if (isBottomConfigLoad()) {
            return 6;
        }
        return -1;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void reload() {
        // Only FLAG_RELOAD remains after this, so any start-preload or cache-preload bits from the
        // previous load are dropped.
        clearFlags();
        addFlag(FLAG_RELOAD);
        startLoad();
    }

    @Keep
    public boolean isReady() {
        // False until a chain has been built or a pooled loader started.
        if (loaderChain == null) {
            return false;
        }
        return loaderChain.isReady();
    }

    @Keep
    public void loadPushCacheSafe() {
        // Push-cache preload: startLoad reports loaded at once, without a new request, when the
        // normal pool already holds a loader for the real position id.
        clearFlags();
        addFlag(FLAG_PRELOAD);
        addFlag(FLAG_PUSH_CACHE);
        startLoad();
    }

    private void showInternal(Activity activity, int showType) {
        // Does nothing after destroy or before any chain exists; no show-failure callback is
        // raised in either case.
        if (!isDestroyed()) {
            if (loaderChain != null) {
                // Load state is logged and reported before show is delegated, so the report
                // reflects the state at the moment of the show call.
                statisticsHelper.logLoaderState(this, positionId, loaderChain.getLoadState());
                AdStatisticsReporter.reportShowState(positionId, loaderChain.getLoadState());
                loaderChain.show(activity, showType);
            }
        }
    }

    private void notifyShowFailed(ErrorInfo errorInfo) {
        // Moves show-failure statistics onto the UI thread, whichever thread the failure came
        // from.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                notifyShowFailedOnUi(errorInfo);
            }
        });
    }

    private void notifyShowFailedOnUi(ErrorInfo errorInfo) {
        statisticsHelper.reportShowError(this, getCurrentLoader(), errorInfo);
    }

    public void loadWithBottomConfig(BottomAdConfigWrapper configWrapper) {
        clearFlags();
        // The wrapper is only read later, when dispatchBottomConfigResult runs on the UI thread;
        // replacing it before then changes what is dispatched.
        bottomAdConfigWrapper = configWrapper;
        addFlag(FLAG_BOTTOM_CONFIG);
        startLoad();
    }

    public String getDebugLog() {
        // Returns an empty string until appendDebugLog has added something, which happens only in
        // debug builds.
        if (mDebugLog == null) {
            mDebugLog = new StringBuilder();
        }
        return mDebugLog.toString();
    }

    public String getUnitRequestType(String sessionId) {
        // getRecord creates a record for an unknown session, so reading a value here never returns
        // null for the record itself.
        return getRecord(sessionId).getUnitRequestType();
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isSupportNativeRender() {
        // Asks for the current loader twice; the result is false whenever no chain exists yet.
        return (getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender());
    }

    public boolean isTransferred() {
        return transferred;
    }

    public boolean containsLoader(AdLoader checkLoader) {
        if (loaderChain != null) {
            return loaderChain.containsLoader(checkLoader);
        }
        return false;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void reloadOnStart() {
        // Sets both the start-preload and reload bits, so fillPreloadType reports 1 and
        // getLoadMode reports 4.
        clearFlags();
        addFlag(FLAG_START_PRELOAD);
        addFlag(FLAG_RELOAD);
        startLoad();
    }

    public Context getContext() {
        return context;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void mark() {
        // The only mode setter that keeps the existing bits; the next load call clears this mark
        // again.
        addFlag(FLAG_MARKED);
    }

    public boolean isCachePreload() {
        return hasFlag(FLAG_CACHE_PRELOAD);
    }

    public void preload() {
        clearFlags();
        addFlag(FLAG_PRELOAD);
        startLoad();
    }

    public ICacheOperate getCacheOperate() {
        // Returns the cached operate once created. Later changes to flags or cacheKey do not alter
        // it, because the key string was passed as an argument at creation.
        if (cacheOperate != null) {
            return cacheOperate;
        }
        if (isHighEcpmLoad()) {
            cacheOperate = AdCacheManager.createHighEcpmOperate(cacheKey);
        } else if (isBottomConfigLoad()) {
            cacheOperate = AdCacheManager.createBottomOperate(cacheKey);
        } else {
            cacheOperate = AdCacheManager.createNormalOperate(cacheKey);
        }
        return cacheOperate;
    }

    public void setAdPath(SceneAdPath pathBean) {
        // A null path is ignored and the request keeps its previous path.
        if (pathBean == null) {
            StringDecryptor.decrypt("");
            return;
        }
        String pathLog = StringDecryptor.decrypt("") + pathBean.getActivityEntrance() + StringDecryptor.decrypt("") + pathBean.getActivitySource();
        request.setAdPath(pathBean);
    }

    public void preloadOnStart() {
        clearFlags();
        addFlag(FLAG_START_PRELOAD);
        addFlag(FLAG_PRELOAD);
        startLoad();
    }

    public void cacheReload() {
        clearFlags();
        addFlag(FLAG_CACHE_PRELOAD);
        addFlag(FLAG_RELOAD);
        startLoad();
    }

    public void setHasAutoConfig(String sessionId, boolean hasAutoConfig) {
        getRecord(sessionId).getAdBean().setHasAutoConfig(hasAutoConfig);
    }

    public int getChainSize() {
        // Counts the nodes along getNext after unwrapping one AdLoadState layer. For example, a
        // chain A→B→C gives 3, and a null chain gives 0. LoadCallback multiplies the per-layer
        // timeout by this count.
        AdLoadController next = loaderChain;
        // 包裹层需要先取出内部加载链
        if (next instanceof AdLoadState) {
            next = ((AdLoadState) next).getLoadController();
        }
        int i = 0;
        while (next != null) {
            next = next.getNext();
            i++;
        }
        return i;
    }

    public void increaseFillCount(String sessionId) {
        // Increments the fill count in this session's record; reportRequestResult copies it into
        // the report bean.
        AdStatisticsRecord record = getRecord(sessionId);
        record.setFillCount(record.getFillCount() + 1);
    }

    public void loadWithLoader(AdLoader preLoader) {
        clearFlags();
        addFlag(FLAG_PRESET_LOADER);
        // The preset loader is stored after the flags are set, and startLoad starts it once
        // position config is available.
        mAdLoader = preLoader;
        startLoad();
    }

    /**
     * 根据 sessionId 获取请求统计记录，如果不存在会创建
     */
    AdStatisticsRecord getRecord(String sessionId) {
        // A newly created record takes the use-local-config setting for this position at creation
        // time. Later changes to that setting do not reach existing records.
        AdStatisticsRecord record;
        if (statMap.containsKey(sessionId)) {
            record = statMap.get(sessionId);
        } else {
            record = new AdStatisticsRecord();
            record.setUseLocalConfig(AdLoaderConfigManager.getInstance().isUseLocalConfig(positionId));
            statMap.put(sessionId, record);
        }
        return record;
    }

    public String getLogTag() {
        return logTag;
    }

    public void saveCacheOperate(String key) {
        // Registers this worker's cache operate under the given key, in the pool that matches the
        // current mode. Bottom mode goes to the bottom pool and every other mode except high ecpm
        // goes to the normal pool.
        ICacheOperate cacheOperate = getCacheOperate();
        if (isHighEcpmLoad()) {
            AdCacheManager.highEcpmPool().saveOperate(key, cacheOperate);
        } else if (isBottomConfigLoad()) {
            AdCacheManager.bottomPool().saveOperate(key, cacheOperate);
        } else {
            AdCacheManager.normalPool().saveOperate(key, cacheOperate);
        }
    }

    /**
     * 用加载器的统计数据更新请求记录
     */
    public void syncLoaderStatistics(String sessionId, AdLoader adLoader) {
        // Copies request ids, source, placement and both ecpm values from the loader's bean into
        // the record's bean; the loader's true ecpm becomes the revealed ecpm. Nothing is copied
        // while the record has no bean yet, which is the case until onBeanLoaded stores one.
        AdStatisticsRecord record = getRecord(sessionId);
        StatisticsAdBean loaderData = adLoader.getStatisticsAdBean();
        StatisticsAdBean recordData = record.getAdBean();
        if (recordData != null) {
            recordData.setCsjRequestId(loaderData.getCsjRequestId());
            recordData.setPlacementRequestId(loaderData.getPlacementRequestId());
            recordData.setSourceId(loaderData.getSourceId());
            recordData.setPlacementId(loaderData.getPlacementId());
            recordData.setAdEcpm(loaderData.getAdEcpm());
            recordData.setAdEcpmReveal(loaderData.getTrueEcpm());
            recordData.setOpenShare(loaderData.isOpenShare());
        }
    }

    public void loadHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem, long configStartTime, long configFinishTime) {
        // The item and both times are kept on the worker; startLoad hands them to
        // dispatchHighEcpmResult instead of requesting config.
        clearFlags();
        addFlag(FLAG_HIGH_ECPM);
        highEcpmItem = configItem;
        highEcpmConfigStartTime = configStartTime;
        finishRequestTime = configFinishTime;
        startLoad();
    }

    public String getRealPositionId() {
        // vAdPosId wins when set. For example, position "a" with vAdPosId "b" yields "b", and an
        // empty vAdPosId yields "a".
        if (TextUtils.isEmpty(vAdPosId)) {
            return positionId;
        }
        return vAdPosId;
    }

    /**
     * 选取一个较优的 loader
     */
    public AdLoader pickBestLoader(boolean includeHighEcpm, boolean ignoreCache) {
        // Gathers one candidate per pool: high ecpm only when requested, then ad-code share and
        // normal, then bottom when BottomAdPoolManager allows it for this position. The list
        // always holds at least two entries, so get(0) is safe from an empty list; which entry
        // comes first, including any null ones, is decided by AdLoaderComparator.
        String realPositionId = getRealPositionId();
        String highEcpmKey = getHighEcpmPoolKey();
        String adCodeKey = getAdCodePoolKey();
        String bottomKey = getBottomPoolKey();

        List<AdLoader> loaderList = new ArrayList<>();

        if (includeHighEcpm) {
            loaderList.add(AdCacheManager.highEcpmPool().findHighEcpmLoader(highEcpmKey, ignoreCache));
        }
        loaderList.add(AdCacheManager.adCodeSharePool().findSharedLoader(adCodeKey, getPositionId(), getVAdPosId(), ignoreCache));
        loaderList.add(AdCacheManager.normalPool().findCachedLoader(realPositionId, ignoreCache));

        PositionConfigBean config = AdConfigCache.loadPositionConfig(positionId);
        if (BottomAdPoolManager.getInstance().isAllowedForPosition(positionId, config)) {
            loaderList.add(AdCacheManager.bottomPool().findBottomLoader(bottomKey, ignoreCache));
        }
        Collections.sort(loaderList, new AdLoaderComparator());
        return loaderList.get(0);
    }

    public boolean isHighEcpmLoad() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    public AdLoader getCurrentLoader() {
        // Null before any chain exists.
        if (loaderChain != null) {
            return loaderChain.getCurrentLoader();
        }
        return null;
    }

    public boolean isPresetLoaderLoad() {
        return hasFlag(FLAG_PRESET_LOADER);
    }

    public AdLoadReport getLoadReport() {
        return statisticsHelper.getLoadReport();
    }

    public boolean isReload() {
        return hasFlag(FLAG_RELOAD);
    }

    public AdInfo getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public AdLoadController getLoaderChain() {
        return loaderChain;
    }

    public boolean hasCachePrice() {
        return hasFlag(FLAG_CACHE_PRICE);
    }

    public IAdListener2 getAdListener() {
        // Returns the proxy built in setAdListener, not the listener originally passed in.
        return adListener;
    }

    public int getUnitRequestNum(String sessionId) {
        return getRecord(sessionId).getUnitRequestNum();
    }

    public void load() {
        // Only a normal load can reuse pooled loaders directly in startLoad, and only it queues
        // through AdLoadQueue when vAdPosId is set.
        String loadLog = this + StringDecryptor.decrypt("");
        clearFlags();
        addFlag(FLAG_NORMAL_LOAD);
        startLoad();
    }

    public String getHighEcpmPoolKey() {
        // The high-ecpm, ad-code and bottom pool keys are all the adPositionType as text. For
        // example, type 3 gives "3" for all three.
        return String.valueOf(adPositionType);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isBottomConfigLoad() {
        return hasFlag(FLAG_BOTTOM_CONFIG);
    }

    void addListener(IAdListener listener) {
        // Appends to the list the proxy was built with.
        mListeners.add(listener);
    }

    public boolean isPushCacheLoad() {
        return hasFlag(FLAG_PUSH_CACHE);
    }

    public boolean isStartPreload() {
        return hasFlag(FLAG_START_PRELOAD);
    }

    public String getAdCodePoolKey() {
        return String.valueOf(adPositionType);
    }

    public void cachePreload() {
        clearFlags();
        addFlag(FLAG_CACHE_PRELOAD);
        addFlag(FLAG_PRELOAD);
        startLoad();
    }

    public boolean isRequestFinished(String sessionId) {
        return getRecord(sessionId).isFinished();
    }

    public void show(final Activity activity, final int showerType, final AdWorkerParams showParams) {
        // New show params replace the worker's params before the show is posted to the UI thread;
        // null keeps the current ones.
        if (showParams != null) {
            params = showParams;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showInternal(activity, showerType);
            }
        });
    }

    public AdLoader findCachedLoader(String positionId, String sceneId, int expireTime) {
        // Delegates to the lazily created cache operate, so the pool searched depends on the mode
        // at its first creation.
        return getCacheOperate().findLoader(positionId, sceneId, expireTime);
    }

    public String appendDebugLog(String log) {
        // In non-debug builds nothing is accumulated and a fixed string is returned. In debug
        // builds each entry is followed by a newline and the whole log so far is returned.
        if (!AdCoreSdk.isDebug()) {
            return StringDecryptor.decrypt("");
        }
        if (mDebugLog == null) {
            mDebugLog = new StringBuilder();
        }
        mDebugLog.append(log);
        mDebugLog.append("\n");
        return mDebugLog.toString();
    }

    public void setAdListener(IAdListener adListener) {
        // Any previous proxy is replaced; releaseResources later detaches the delegate so the
        // wrapped listener stops receiving events.
        this.adListener = new AdListenerProxy(adListener, mListeners) {
            private void onShowedOnUi() {
                // Runs on the UI thread after a show and links the current loader to the
                // statistics helper.
                AdWorker worker = AdWorker.this;
                worker.statisticsHelper.attachLoader(worker, worker.getCurrentLoader());
            }

            @Override
            public void onAdClosed() {
                // Marks the worker closed before forwarding, so a later buildLoaderChain does not
                // warn about replacing the loader.
                AdWorker.this.closed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Ending the load first cancels the timeout and releases the loading gate before
                // any listener runs, so a listener may start a new load from the callback.
                String tag = AdWorker.this.logTag;
                String failLog = AdWorker.this + StringDecryptor.decrypt("");
                AdWorker.this.onLoadEnd();
                if (StringDecryptor.decrypt("").equals(errorMsg)) {
                    AdWorker.this.failed = true;
                }
                super.onAdFailed(errorMsg);
            }

            @Override
            public void onAdLoaded() {
                // Same ordering as onAdFailed: the timeout is cancelled and the gate released
                // before listeners are told.
                String tag = AdWorker.this.logTag;
                String loadedLog = AdWorker.this + StringDecryptor.decrypt("");
                AdWorker.this.onLoadEnd();
                super.onAdLoaded();

                // worker 已销毁时把未展示的加载器放回缓存池
                if (AdWorker.this.isDestroyed()) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() && loader.getPriority() != 0) {
                        if (AdWorker.this.isHighEcpmLoad()) {
                            AdCacheManager.highEcpmPool().putHighEcpmLoader(AdWorker.this.cacheKey, loader);
                        } else {
                            AdCacheManager.normalPool().putLoader(AdWorker.this.cacheKey, loader);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // Statistics are posted to the UI thread, while the listeners are notified right
                // away on the calling thread.
                AdWorker.this.notifyShowFailed(errorInfo);
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdShowed() {
                // The statistics attach is posted, while the listeners are called immediately, so
                // they may see the show before the loader is attached.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowedOnUi();
                    }
                });
                super.onAdShowed();
            }
        };
    }

    public void saveCachedLoader(String positionId, AdLoader adLoader) {
        // Saves into whichever pool the lazily created cache operate belongs to.
        getCacheOperate().saveLoader(positionId, adLoader);
    }

    public void increaseUnitRequestNum(String sessionId) {
        // Increments the per-session request count, which is copied into the report by
        // reportRequestResult.
        AdStatisticsRecord record = getRecord(sessionId);
        record.setUnitRequestNum(record.getUnitRequestNum() + 1);
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void destroy() {
        // releaseResources always runs on the UI thread, which keeps it in order with the show and
        // dispatch work posted there.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                releaseResources();
            }
        }, false);
    }

    public void close() {
        // Raises onAdClosed through the proxy, so closed becomes true and listeners are told, then
        // destroys the current loader. The worker itself is not marked destroyed.
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            destroyLoader(currentLoader);
        }
    }

    private void onLoadEnd() {
        // Removes every pending callback on mainHandler, which includes the load timeout. It
        // releases the gate only if it was held and sets interrupted so that a late timeout skips
        // failing queued workers.
        mainHandler.removeCallbacksAndMessages(null);
        mLoadingStatus.compareAndSet(true, false);
        interrupted = true;
    }

    public boolean isMarked() {
        return hasFlag(FLAG_MARKED);
    }

    public boolean isNormalLoad() {
        return hasFlag(FLAG_NORMAL_LOAD);
    }

    public void setLogTag(String tag) {
        logTag = tag;
    }

    public String getLoadModeBits() {
        // Binary text of the flags; for example, 258 gives "100000010". It is written into the
        // statistics beans as the load mode.
        return Integer.toBinaryString(flags);
    }

    public void loadWithCachePrice(AdStatItem cacheItem) {
        clearFlags();
        addFlag(FLAG_CACHE_PRICE);
        // cacheInfo is not cleared by other load calls, but only this mode's flag makes
        // reportRequestResult read it.
        cacheInfo = cacheItem;
        startLoad();
    }

    private void addFlag(int f) {
        // Bitwise OR, so adding a bit twice has no effect.
        this.flags = f | this.flags;
    }

    private void clearFlags() {
        this.flags = 0;
    }

    private boolean hasFlag(int f) {
        // Requires all bits of the argument to be set; every FLAG_ constant has a single bit, so
        // this is a plain bit test here.
        return (flags & f) == f;
    }

    private void releaseResources() {
        // destroyed is set first, so a result arriving afterwards makes onAdLoaded put the unshown
        // loader back into a pool.
        String releaseLog = this + StringDecryptor.decrypt("");
        destroyed.set(true);
        if (adListener != null) {
            adListener.setDelegate(null);
        }
        // The worker leaves AdLoadQueue only when a current loader exists. The loader is destroyed
        // only if it was handed over for show; otherwise it stays alive so a pending result can
        // still be pooled.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if (!AdLoadQueue.getInstance().remove(this)) {
                String queueLog = this + StringDecryptor.decrypt("");
            }
            if (currentLoader.isHasTransferShow()) {
                String destroyLog = this + StringDecryptor.decrypt("") + currentLoader;
                destroyLoader(currentLoader);
            }
        }
        // Dropping context and params is why cloneWorker falls back to the application context.
        context = null;
        params = null;
    }

    /**
     * 检查加载链上的每一层是否都已结束
     */
    public boolean isAllChainsDone() {
        // A null chain counts as done. Otherwise each node from loaderChain along getNext must
        // report done; the first node that is not done returns false.
        AdLoadController checkLoaderController = loaderChain;
        if (checkLoaderController == null) {
            return true;
        }
        while (checkLoaderController != null) {
            if (!checkLoaderController.isDone()) {
                return false;
            }
            checkLoaderController = checkLoaderController.getNext();
        }
        return true;
    }

    public void applyBidResult(String sessionId, AutoStrategySelector.BidResult bidResult) {
        // A null result leaves the bean untouched, as does a record without a bean. Auto strategy
        // type is always set to 2. Bid level and range are written only when the result carries a
        // level.
        if (bidResult == null) {
            return;
        }
        StatisticsAdBean adBean = getRecord(sessionId).getAdBean();
        if (adBean != null) {
            adBean.setBidSourceId(bidResult.bidSourceId);
            adBean.setBidPrice(bidResult.bidPrice);
            adBean.setAutoStrategyVersion(bidResult.strategyVersion);
            adBean.setAutoStrategyType(2);
            BidConfig.BidLevel bidLevel = bidResult.bidLevel;
            if (bidLevel != null) {
                adBean.setBidLevel(bidLevel.getAbscissa());
                adBean.setBidRange(bidResult.bidLevel.getBidPriceLow(), bidResult.bidLevel.getBidPriceHigh());
            }
        }
    }

    /**
     * 使用请求记录上报本次请求结果
     *
     * @param sessionId 统计数据主键
     */
    public synchronized void reportRequestResult(String sessionId) {
        // Synchronized on the worker, so only the first call per session reports; later calls find
        // finished set and skip to saveCacheOperate. The record must already hold a bean, which
        // onBeanLoaded stores, since adBean is read without a check.
        AdStatisticsRecord record = getRecord(sessionId);
        boolean finished = record.isFinished();
        int fillCount = record.getFillCount();
        int wtfCount = record.getAutoConfigWtfCount();
        int requestNum = record.getUnitRequestNum();
        String requestType = record.getUnitRequestType();
        StatisticsAdBean adBean = record.getAdBean();
        boolean useLocalStg = adBean.isUseLocalStg();
        String fetchLocalStgReason = adBean.getFetchLocalStgReason();
        adBean.setMSessionId(statisticsHelper.getSessionId());
        if (!finished) {
            AdLoader loader = getCurrentLoader();
            long startTime = adBean.getStartRequestTime();
            long endTime = SystemClock.uptimeMillis();
            if (loader != null) {
                String positionLog = StringDecryptor.decrypt("") + positionId;
                String loaderLog = StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("") + loader.getSceneAdId() + StringDecryptor.decrypt("") + loader.getEcpmByProperty();
                StatisticsAdBean reportBean;
                // A loader taken from the ad-code share pool under another session reports with
                // this session's bean, so the numbers belong to the request that used it.
                if (loader.isAdCodeSharePoolCache() && !loader.getSessionId().equals(sessionId)) {
                    StringDecryptor.decrypt("");
                    String shareLog = StringDecryptor.decrypt("") + positionId;
                    StringDecryptor.decrypt("");

                    //使用当前请求
                    reportBean = adBean;
                } else {
                    reportBean = loader.getStatisticsAdBean();
                }

                // Sets the preload type and session id on whichever bean is reported.
                fillPreloadType(reportBean, getLoadReport());

                if (isCachePriceLoad()) {
                    reportBean.setStgType(StringDecryptor.decrypt(""));
                    // Compares the cached placement with the one actually loaded. For example, a
                    // loader cached at 5000 against a cache item stamped 3000 gives a cacheTake of
                    // 2000.
                    reportBean.setCachePlacementId(cacheInfo.getPlacementId());
                    reportBean.setCacheSourceId(cacheInfo.getSceneId());
                    reportBean.setCachePlacementEcpm(cacheInfo.getPrice());
                    reportBean.setCachePlacementPriority(cacheInfo.getToken());
                    reportBean.setCurrentPlacementId(loader.getPositionId());
                    reportBean.setCurrentSourceId(loader.getSource().getSourceType());
                    reportBean.setCurrentPlacementEcpm(loader.getEcpm());
                    reportBean.setCurrentPlacementPriority(loader.getStatisticsAdBean().getPriority());
                    reportBean.setCacheTake(loader.getCacheTime() - cacheInfo.getTimestamp());
                } else if (isHighEcpmLoad()) {
                    reportBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isBottomConfigLoad()) {
                    reportBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isStartPreload()) {
                    reportBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isCachePreload()) {
                    reportBean.setStgType(StringDecryptor.decrypt(""));
                }
                // The loader's target worker, when present, is identified in the report by its
                // hash code.
                if (loader.getTargetWorker() != null) {
                    reportBean.setTargetAdWorkerHashCode(loader.getTargetWorker().hashCode());
                }
                // Counters and local-strategy fields come from the record, captured at the top,
                // and are written onto the report bean regardless of which bean was chosen.
                reportBean.setHasAutoConfig(adBean.getHasAutoConfig());
                reportBean.setPlacementId(loader.getPositionId());
                reportBean.setFillCount(fillCount);
                reportBean.setAutoConfigWtfCount(wtfCount);
                reportBean.setUnitRequestNum(requestNum);
                reportBean.setUnitRequestType(requestType);
                reportBean.setOpenShare(loader.getStatisticsAdBean().isOpenShare());
                reportBean.setUseLocalStg(useLocalStg);
                reportBean.setFetchLocalStgReason(fetchLocalStgReason);

                long recordStartTime = record.getStartTime();

                // The take is measured from the record's start time, set in onBeanLoaded. A
                // non-positive value is measured again with a fresh uptime; for example, start
                // 1000 and end 1000 give 0, so a later reading of 1003 gives 3.
                long requestTake = endTime - recordStartTime;
                if (requestTake <= 0L) {
                    requestTake = SystemClock.uptimeMillis() - recordStartTime;
                }
                statisticsHelper.setRequestTake(requestTake);
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                String takeLog = StringDecryptor.decrypt("") + reportBean.getPlacementId() + StringDecryptor.decrypt("") + requestTake;
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");

                AdStatisticsReporter.reportRequest(reportBean, recordStartTime, endTime, requestTake);
                // Finished is set before the deferred release, so any call that follows skips
                // reporting.
                record.setFinished(true);

                // A release deferred while the request was open is carried out once, and its flag
                // is cleared first.
                if (record.isPendingRelease()) {
                    record.setPendingRelease(false);
                    statisticsHelper.releaseLoader(loaderChain);
                }

                StatisticsAdBean loaderBean = loader.getStatisticsAdBean();
                // Tells the bid records that this loader filled, using the loader bean's session,
                // position, source and true ecpm.
                BidRecordManager.getInstance().notifyLoaded(true, loaderBean.getSessionId(),
                        loader.getSourceSessionId(), loaderBean.getAdPosId(), loader.getPositionId(), loader.getPositionType(),
                        loaderBean.getTrueEcpm(), loaderBean.getSourceId(), false, System.currentTimeMillis());
            } else {
                //未拿到加载器时使用请求记录上报
                fillPreloadType(adBean, getLoadReport());

                // With no loader, the record's own bean is reported with the same mode-based
                // strategy type.
                if (isCachePriceLoad()) {
                    adBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isHighEcpmLoad()) {
                    adBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isBottomConfigLoad()) {
                    adBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isStartPreload()) {
                    adBean.setStgType(StringDecryptor.decrypt(""));
                } else if (isCachePreload()) {
                    adBean.setStgType(StringDecryptor.decrypt(""));
                }
                // Without a loader, the worker's own hash code is reported as the target.
                adBean.setTargetAdWorkerHashCode(hashCode());
                adBean.setFillCount(fillCount);
                adBean.setAutoConfigWtfCount(wtfCount);
                adBean.setUnitRequestNum(requestNum);
                adBean.setUnitRequestType(requestType);
                adBean.setFinishRequestTime(SystemClock.uptimeMillis());

                // This branch uses the bean's own start time and request take rather than the
                // record's start time.
                AdStatisticsReporter.reportRequest(adBean, startTime, endTime, adBean.getAdRequestTake());
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                String takeLog = StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + adBean.getAdRequestTake();
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                statisticsHelper.setRequestTake(adBean.getAdRequestTake());

                record.setFinished(true);

                if (record.isPendingRelease()) {
                    record.setPendingRelease(false);
                    statisticsHelper.releaseLoader(loaderChain);
                }
            }

        } else {
            String finishedLog = StringDecryptor.decrypt("") + positionId;
            StringDecryptor.decrypt("");
        }
        // Runs whether or not anything was reported, so the operate is always registered under the
        // current cacheKey.
        saveCacheOperate(cacheKey);
    }

    public String getBottomPoolKey() {
        return String.valueOf(adPositionType);
    }

    /**
     * Also true for push-cache and cache-preload loads, which set this bit together with their
     * own.
     */
    public boolean isPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean isCachePriceLoad() {
        return hasFlag(FLAG_CACHE_PRICE);
    }

    public boolean isHandled(String sessionId) {
        // Reads the handled flag from the record, creating the record if it is missing.
        return getRecord(sessionId).isHandled();
    }

    /**
     * 获取请求耗时
     */
    public long getElapsed(String sessionId) {
        // Delegates to the statistics helper for this session's elapsed time.
        return statisticsHelper.getElapsed(sessionId);
    }

    public void setAutoConfigWtfCount(String sessionId, int wtfCount) {
        getRecord(sessionId).setAutoConfigWtfCount(wtfCount);
    }

    public AdSource getSource() {
        // Null before any chain exists.
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getSource();
        }
        return null;
    }

    /**
     * 从各缓存池中选出 ecpm 最高的加载器
     */
    private AdLoader pickLoader(PositionConfigBean configBean) {

        // Looks in up to three pools and keeps the candidate with the highest ecpm. The winner's
        // pool decides the new cacheKey, and the winner's quote count is raised.
        final String prefetchKey = getRealPositionId();
        final String highEcpmKey = getHighEcpmPoolKey();
        final String adCodeKey = getAdCodePoolKey();

        AdLoader highEcpmLoader;
        AdLoader prefetchLoader;

        // The high-ecpm pool is consulted only when the scheduler enables it for this position,
        // and a miss is reported to the scheduler under the pool key.
        if (AdLoadScheduler.getInstance().isHighEcpmEnabled(positionId, configBean)) {
            StringDecryptor.decrypt("");
            highEcpmLoader = AdCacheManager.highEcpmPool().findHighEcpmLoader(highEcpmKey, false);
            if (highEcpmLoader != null) {
                String idLog = StringDecryptor.decrypt("") + highEcpmLoader.getPositionId();
                String ecpmLog = StringDecryptor.decrypt("") + highEcpmLoader.getEcpm();
            } else {
                StringDecryptor.decrypt("");
                AdLoadScheduler.getInstance().markMissed(highEcpmKey);
            }
        } else {
            StringDecryptor.decrypt("");
            highEcpmLoader = null;
        }

        // The ad-code share pool is always searched. existAdCodeCache is a separate presence check
        // that also uses the real position id.
        AdLoader shareLoader = AdCacheManager.adCodeSharePool().findSharedLoader(adCodeKey, getPositionId(), getVAdPosId(), false);
        boolean existAdCodeCache = AdCacheManager.adCodeSharePool().hasSharedLoader(prefetchKey, adCodeKey);

        if (shareLoader != null) {
            String idLog = StringDecryptor.decrypt("") + shareLoader.getPositionId();
            String ecpmLog = StringDecryptor.decrypt("") + shareLoader.getEcpm();
        } else {
            StringDecryptor.decrypt("");
        }

        // The normal pool is consulted only when the position config enables caching.
        if (configBean.isEnableCache()) {
            StringDecryptor.decrypt("");
            prefetchLoader = AdCacheManager.normalPool().getCachedLoader(prefetchKey);
            if (prefetchLoader != null) {
                String idLog = StringDecryptor.decrypt("") + prefetchLoader.getPositionId();
                String ecpmLog = StringDecryptor.decrypt("") + prefetchLoader.getEcpm();
            } else {
                StringDecryptor.decrypt("");
            }
        } else {
            StringDecryptor.decrypt("");
            prefetchLoader = null;
        }

        // Ties favour the first argument, so a normal-pool loader beats an equal one from the
        // other pools, and a high-ecpm loader beats an equal shared one. For example, prefetch 10,
        // high 12 and shared 12 give the high-ecpm loader.
        AdLoader result = pickHigherEcpm(prefetchLoader, pickHigherEcpm(highEcpmLoader, shareLoader));

        // A result that could only have come from the share pool is dropped when the presence
        // check says the pool has no loader for this key.
        if (highEcpmLoader == null && prefetchLoader == null && !existAdCodeCache) {
            result = null;
        }

        if (result != null) {
            // A losing high-ecpm loader records its own ecpm and the winner's ecpm on its
            // statistics bean.
            if (highEcpmLoader != null && result != highEcpmLoader) {
                highEcpmLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmLoader.getEcpm());
                double ecpm = result.getEcpm();
                highEcpmLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(ecpm);
            }

            String pickLog = StringDecryptor.decrypt("") + result.getPositionId();
            result.addCacheQuoteCount();

            // The key matches the pool the result came from, so saving and removal later use the
            // same pool entry.
            if (result.isHighEcpmPoolCache()) {
                cacheKey = highEcpmKey;
            } else if (result.isAdCodeSharePoolCache()) {
                cacheKey = adCodeKey;
            } else {
                cacheKey = prefetchKey;
            }
            return result;
        }
        return null;
    }

    @Deprecated
    @Keep
    public void trackMPrepare() {
        // The toast appears in debug builds only; tracking happens in every build, with a null
        // scene when params are gone.
        if (AdCoreSdk.isDebug()) {
            Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        statisticsHelper.trackPrepare(params != null ? params.getAdScene() : null);
    }

    @Keep
    public void trackMGet() {
        // Tracks the get and then, if a load is still running, reports a show failure with code
        // 500.
        statisticsHelper.trackGet(getCurrentLoader(), getParams());
        if (mLoadingStatus.get()) {
            notifyShowFailed(new ErrorInfo(500, StringDecryptor.decrypt("")));
        }
    }

    private void fillPreloadType(StatisticsAdBean adBean, AdLoadReport loadReport) {
        // First match wins: cache price 3, high ecpm 4, neither preload nor reload 0, start
        // preload 1, cache preload 2, anything else 0. For example, reloadOnStart (256 | 32) gives
        // 1, reload alone gives 0, and loadPushCacheSafe (2 | 128) gives 0.
        adBean.setMSessionId(loadReport.getSessionId());
        if (isCachePriceLoad()) {
            adBean.setPreloadType(3);
        } else if (isHighEcpmLoad()) {
            adBean.setPreloadType(4);
        } else if (!isPreload() && !isReload()) {
            adBean.setPreloadType(0);
        } else if (isStartPreload()) {
            adBean.setPreloadType(1);
        } else if (isCachePreload()) {
            adBean.setPreloadType(2);
        } else {
            adBean.setPreloadType(0);
        }
    }

    /**
     * 启动广告加载流程
     */
    private void startLoad() {
        // Fails through the listener when the SDK is not initialised; a destroyed worker returns
        // with no callback at all.
        if (!AdCoreSdk.isSdkInited()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecryptor.decrypt(""));
            }
            return;
        }
        if (isDestroyed()) {
            StringDecryptor.decrypt("");
            return;
        }

        // A missing or expired global config starts a refresh, unless one is already running, but
        // this load still goes on with whatever config is cached now.
        boolean configLoaded = AdLoaderConfigManager.getInstance().isConfigLoaded();
        boolean cacheExpired = AdConfigCache.isGlobalCacheExpired();

        if (!configLoaded || cacheExpired) {
            if (!configLoaded) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
            if (!AdLoaderConfigManager.getInstance().isRequesting()) {
                AdLoaderConfigManager.getInstance().requestConfig();
            } else {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        }

        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        List closeAdPositions;
        if (globalConfigBean != null) {
            closeAdPositions = globalConfigBean.closePositionList;
        } else {
            closeAdPositions = null;
        }

        String closeLog = StringDecryptor.decrypt("") + GlobalConfigBean.listToString(closeAdPositions);

        // A position on the global close list fails through the listener before any statistics are
        // reset.
        if (closeAdPositions != null && closeAdPositions.size() > 0 && closeAdPositions.contains(positionId)) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            if (adListener != null) {
                adListener.onAdFailed(StringDecryptor.decrypt(""));
            }
            return;
        }
        statisticsHelper.resetStatus();
        // The high-ecpm and bottom modes hop to a background executor and then post back to the UI
        // thread, so their dispatch always runs asynchronously on the UI thread.
        if (isHighEcpmLoad()) {
            String modeLog = StringDecryptor.decrypt("") + positionId;
            CommonCachedExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    postHighEcpmResult();
                }
            });
            return;
        }
        if (isBottomConfigLoad()) {
            String modeLog = StringDecryptor.decrypt("") + positionId;
            CommonCachedExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    postBottomConfigResult();
                }
            });
            return;
        }
        requestStartTime = SystemClock.uptimeMillis();

        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(positionId);
        int bidStrategy;
        // Without cached position config the bid strategy counts as 0.
        if (positionConfig != null) {
            bidStrategy = positionConfig.getBidStrategyType();
        } else {
            bidStrategy = 0;
        }
        String strategyLog = StringDecryptor.decrypt("") + getPositionId() + StringDecryptor.decrypt("") + bidStrategy;

        // Each call gets a new session id, so the statistics records of separate loads never share
        // an entry.
        final String sessionId = AdStatisticsReporter.newSessionId();

        if (isNormalLoad()) {
            // Load start is reported only for normal loads, before any queueing or gating.
            StatisticsAdBean adBean = new StatisticsAdBean();
            adBean.setAdPosId(positionId);
            adBean.setSessionId(sessionId);
            AdStatisticsReporter.reportLoadStart(adBean);

            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                statisticsHelper.recordPositionConfig(positionConfig, sessionId);
                cacheKey = getRealPositionId();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    // A true return means the worker was queued behind another one sharing this
                    // vAdPosId, and this call ends here.
                    if (AdLoadQueue.getInstance().requestLoad(vAdPosId, this)) {
                        //排队等待中，直接退出
                        String queueLog = positionId + " " + vAdPosId + StringDecryptor.decrypt("");
                        return;
                    }
                    String queueLog = positionId + " " + vAdPosId + StringDecryptor.decrypt("");
                }
            }

            // A second normal load while one is already running returns silently, without any
            // callback.
            if (!mLoadingStatus.compareAndSet(false, true)) {
                StringDecryptor.decrypt("");
                return;
            }

            // While an earlier chain is still running with a loader that has not been handed over,
            // the caller is told it is loaded; the proxy's onLoadEnd then releases the gate just
            // taken.
            if (!isAllChainsDone()) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()) {
                    StringDecryptor.decrypt("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }

            String adScene = getParams() != null ? getParams().getAdScene() : null;
            statisticsHelper.setAdScene(adScene);

            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();

                // A pooled loader starts at once. Unless the strategy says to skip it, the config
                // is also requested in the background without a callback, so no second chain is
                // built from it.
                AdLoader picked = pickLoader(positionConfig);
                if (picked != null) {
                    startLoaderWithConfig(positionConfig, picked, sessionId);

                    if (!PositionConfigRequest.shouldSkipRequest(bidStrategy)) {
                        PositionConfigRequest adRequest = PositionConfigRequest.newBuilder()
                                .productId(productId)
                                .positionId(positionId)
                                .sessionId(sessionId)
                                .cachePrice(getCachePrice())
                                .loadMode(getLoadMode())
                                .bidStrategyType(bidStrategy)
                                .build();
                        PreLoadController.getInstance(context).request(adRequest);
                    }
                    return;
                }
            }
        }

        // Without a preset loader this path still returns, so no config is requested and no
        // callback fires.
        if (isPresetLoaderLoad() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            cacheKey = getRealPositionId();
            AdLoader presetLoader = this.mAdLoader;
            if (presetLoader != null) {
                startCachedLoader(positionConfig, presetLoader);
                String presetLog = positionId + " " + vAdPosId + StringDecryptor.decrypt("");
            }
            return;
        }

        // Push-cache mode reports loaded without loading when the normal pool already holds a
        // loader for the real position id; otherwise it falls through to a config request.
        if (isPushCacheLoad() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            String realPositionId = getRealPositionId();
            if (AdCacheManager.normalPool().getCachedLoader(realPositionId) != null) {
                String pushLog = positionId + " " + vAdPosId + StringDecryptor.decrypt("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }

        String requestLog = StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("");
        // LoadCallback reads this config start time to time the config phase and to stamp the
        // finish bean.
        getRecord(sessionId).setConfigStartTime(SystemClock.uptimeMillis());
        // Reached by every mode not handled above, and by a normal load that found no pooled
        // loader; the callback carries on the load once config arrives.
        PositionConfigRequest adRequest = PositionConfigRequest.newBuilder()
                .productId(productId)
                .positionId(positionId)
                .sessionId(sessionId)
                .cachePrice(getCachePrice())
                .loadMode(getLoadMode())
                .bidStrategyType(bidStrategy)
                .configListener(new LoadCallback(this, sessionId))
                .build();
        PreLoadController.getInstance(context).request(adRequest);
    }

    private void postHighEcpmResult() {
        // The result is dispatched on the UI thread, the same thread LoadCallback's UI work uses.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                dispatchHighEcpmResult();
            }
        });
    }

    private void postBottomConfigResult() {
        // Same hand-off as the high-ecpm case, for the stored bottom wrapper.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                dispatchBottomConfigResult();
            }
        });
    }

    /**
     * 记录广告加载链类型
     */
    private void recordChainType(String sessionId) {
        // Layers below level 2 count as bottom loaders and the rest as best loaders. Only
        // hasBestLoader and whether the head is an AdLoadState wrapper choose among the four chain
        // types. The walk stops once both kinds have been seen.
        AdLoadController controller = loaderChain;
        boolean wrapped = controller instanceof AdLoadState;
        boolean hasBestLoader = false;
        boolean hasBottomLoader = false;
        while (controller != null) {
            if (controller.getLevel() < 2) {
                if (!hasBottomLoader) {
                    hasBottomLoader = true;
                }
            } else {
                if (!hasBestLoader) {
                    hasBestLoader = true;
                }
            }
            if (hasBottomLoader && hasBestLoader) {
                break;
            }
            controller = controller.getNext();
        }
        String chainType;
        if (hasBestLoader) {
            if (wrapped) {
                chainType = StringDecryptor.decrypt("");
            } else {
                chainType = StringDecryptor.decrypt("");
            }
        } else {
            if (wrapped) {
                chainType = StringDecryptor.decrypt("");
            } else {
                chainType = StringDecryptor.decrypt("");
            }
        }

        getRecord(sessionId).setChainType(chainType);
    }

    private void destroyLoader(AdLoader adLoader) {
        // A null loader is ignored.
        if (adLoader == null) {
            return;
        }
        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * 构造加载信息，装填至加载器中
     */
    private void buildLoaderChain(String sessionId, PositionConfigBean configBean) {
        // Without ad config and without a bid strategy nothing is built, and loaderChain keeps
        // whatever it held before.
        if (configBean.getAdConfig() == null && !configBean.isBidStrategy()) {
            return;
        }
        // The old chain is cancelled before a new one replaces it. In debug builds a toast warns
        // when an unshown loader is being dropped without the ad having been closed.
        if (loaderChain != null) {
            if (AdCoreSdk.isDebug()) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow() && !closed) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
            }
            closed = false;
            loaderChain.cancel();
        }

        // Time since startLoad set requestStartTime; on the high-ecpm and bottom paths it is
        // measured from an earlier value.
        long preTime = SystemClock.uptimeMillis() - requestStartTime;
        // Every mode except a plain normal load or a preset-loader load counts as a preload here;
        // push-cache counts too because it also sets FLAG_PRELOAD.
        boolean fromPreload = isPreload() || isCachePriceLoad() || isReload() || isHighEcpmLoad() || isBottomConfigLoad();

        AdLoadStarter.LoadParams loadParams = new AdLoadStarter.LoadParams();
        loadParams.sessionId = sessionId;
        loadParams.productId = productId;
        loadParams.fromPreload = fromPreload;
        loadParams.context = context;
        loadParams.worker = this;
        loadParams.config = configBean;
        loadParams.request = request;
        loadParams.elapsedMs = preTime;
        loaderChain = AdLoadStarter.startWithParams(loadParams);
    }

    /**
     * 派发高价竞相关结果
     */
    private void dispatchHighEcpmResult() {
        // Replays the stored item through a fresh LoadCallback as if a config request had
        // answered, using the stored start time. A missing item fails through the listener.
        if (highEcpmItem != null) {
            String sessionId = AdStatisticsReporter.newSessionId();
            getRecord(sessionId).setConfigStartTime(highEcpmConfigStartTime);
            if (highEcpmItem.isSuccess()) {
                new LoadCallback(this, sessionId).onBeanLoaded(highEcpmItem);
            } else {
                new LoadCallback(this, sessionId).onFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * 派发底价配置相关结果
     */
    private void dispatchBottomConfigResult() {
        // Like the high-ecpm dispatch, but the config start time is the moment of dispatch.
        StringDecryptor.decrypt("");
        BottomAdConfigWrapper wrapper = bottomAdConfigWrapper;
        if (wrapper != null && wrapper.getConfigItem() != null) {
            String sessionId = AdStatisticsReporter.newSessionId();
            getRecord(sessionId).setConfigStartTime(SystemClock.uptimeMillis());
            if (bottomAdConfigWrapper.getConfigItem().isSuccess()) {
                new LoadCallback(this, sessionId).onBeanLoaded(bottomAdConfigWrapper.getConfigItem());
            } else {
                new LoadCallback(this, sessionId).onFailed(-1, bottomAdConfigWrapper.getConfigItem().errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecryptor.decrypt(""));
            }
        }
    }

    private void startCachedLoader(PositionConfigBean configBean, AdLoader loader) {
        // Keeps the preset loader's own session id. The request type is 0 for a priority-0 loader
        // and 1 otherwise.
        AdLoaderConfig adLoaderConfig = new AdLoaderConfig();
        adLoaderConfig.setAdWorker(this);
        adLoaderConfig.setPositionId(positionId);
        adLoaderConfig.setListener(adListener);
        adLoaderConfig.setContext(context);
        adLoaderConfig.setWorkerParams(params);
        adLoaderConfig.setStgId(configBean.getStgId());
        adLoaderConfig.setAdPositionType(configBean.getAdPositionType());
        adLoaderConfig.setRequestType(loader.getPriority() == 0 ? 0 : 1);
        adLoaderConfig.setSessionId(loader.getSessionId());
        loaderChain = AdLoaderFactory.create(adLoaderConfig, loader);
        appendDebugLog(StringDecryptor.decrypt("") + loader.getSource().getSourceType());
        appendDebugLog(StringDecryptor.decrypt("") + loader.getPriority());
        appendDebugLog(StringDecryptor.decrypt("") + loader.getWeight());
        appendDebugLog(StringDecryptor.decrypt(""));
        appendDebugLog(StringDecryptor.decrypt("") + loader.getPositionId());
        // Unlike startLoaderWithConfig, the statistics helper is not told that a load started.
        loaderChain.startLoad();
    }

    /**
     * 使用选出的缓存加载器开始加载
     */
    private void startLoaderWithConfig(PositionConfigBean configBean, final AdLoader loader, String sessionId) {
        // The new chain runs under this request's session id. The request type follows the same
        // priority rule as startCachedLoader.
        AdLoaderConfig adLoaderConfig = new AdLoaderConfig();
        adLoaderConfig.setAdWorker(this);
        adLoaderConfig.setPositionId(positionId);
        adLoaderConfig.setListener(adListener);
        adLoaderConfig.setContext(context);
        adLoaderConfig.setWorkerParams(params);
        adLoaderConfig.setStgId(configBean.getStgId());
        adLoaderConfig.setAdPositionType(configBean.getAdPositionType());
        adLoaderConfig.setSessionId(sessionId);
        adLoaderConfig.setRequestType(loader.getPriority() == 0 ? 0 : 1);

        // The worker that originally loaded this loader is marked transferred. Its strategy type
        // is relabelled unless it was a cache-price or high-ecpm load; a high-ecpm loader instead
        // gets this config's module and position fields written back into its bean.
        AdWorker adWorker = loader.getTargetWorker();
        if (adWorker != null) {
            adWorker.transferred = true;
            if (!adWorker.isCachePriceLoad() && !adWorker.isHighEcpmLoad()) {
                if (configBean.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringDecryptor.decrypt(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecryptor.decrypt(""));
                }
            } else if (adWorker.isHighEcpmLoad()) {
                //采用配置回填上报信息
                loader.getStatisticsAdBean().setAdModule(configBean.getModuleId());
                loader.getStatisticsAdBean().setAdModuleName(configBean.getModuleName());
                loader.getStatisticsAdBean().setAdPosName(configBean.getAdPosName());
                loader.getStatisticsAdBean().setAdPositionType(configBean.getAdPositionType());
                loader.getStatisticsAdBean().setAdPositionTypeName(configBean.getAdPositionTypeName());
            }
        }
        loaderChain = AdLoaderFactory.create(adLoaderConfig, loader);
        transferred = true;
        appendDebugLog(StringDecryptor.decrypt("") + loader.getSource().getSourceType());
        appendDebugLog(StringDecryptor.decrypt("") + loader.getPriority());
        appendDebugLog(StringDecryptor.decrypt("") + loader.getWeight());
        appendDebugLog(StringDecryptor.decrypt(""));
        appendDebugLog(StringDecryptor.decrypt("") + loader.getPositionId());
        statisticsHelper.onLoadStart();
        loaderChain.startLoad();
    }

    /**
     * 加载超时后重置加载状态
     */
    private void onLoadTimeout() {
        // Releases the gate whether or not a result came. Queued workers are failed only if no
        // result has ended the load.
        mLoadingStatus.compareAndSet(true, false);
        if (!interrupted) {
            AdLoadQueue.getInstance().failPendingWorkers(this);
        }
    }

    private AdLoader pickHigherEcpm(final AdLoader local, AdLoader compare) {
        AdLoader result;
        // Returns null only when both are null.
        if (compare == null) {
            result = local;
        } else {
            if (local == null) {
                result = compare;
            } else {
                result = local.getEcpm() >= compare.getEcpm() ? local : compare;
            }
        }
        return result;
    }

    /**
     * One callback per session. It holds the worker strongly and ignores results once the worker
     * is destroyed.
     */
    private static class LoadCallback implements IConfigListener {
        private final String sessionId;
        private final AdWorker worker;

        public LoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        @Override
        public void onBeanLoaded(PositionConfigBean config) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            // Config fields are stored before cacheKey is chosen, because getRealPositionId
            // depends on vAdPosId.
            worker.vAdPosId = config.getVAdPosId();
            worker.adPositionType = config.getAdPositionType();
            worker.adPositionTypeName = config.getAdPositionTypeName();

            worker.statisticsHelper.recordPositionConfig(config, sessionId);

            // High-ecpm and bottom loads key the cache by position type; for example, type 7 gives
            // "7".
            if (!worker.isHighEcpmLoad() && !worker.isBottomConfigLoad()) {
                worker.cacheKey = worker.getRealPositionId();
            } else {
                worker.cacheKey = String.valueOf(config.getAdPositionType());
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                String reporterTag = AdStatisticsReporter.reporterTag;
                String strategyLog = worker.getPositionId() + StringDecryptor.decrypt("");
                AdLoaderConfigManager.getInstance().onStrategyConfigLoaded();
            }

            // Repeats the queue check and the pool pick from startLoad with the fresh config; a
            // pooled loader found here ends the callback.
            if (worker.isNormalLoad()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    if (AdLoadQueue.getInstance().requestLoad(worker.vAdPosId, worker)) {
                        //排队等待中，直接退出
                        String queueTag = worker.logTag;
                        String queueLog = StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("") + worker.vAdPosId + StringDecryptor.decrypt("");
                        return;
                    }
                    String queueTag = worker.logTag;
                    String queueLog = StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("") + worker.vAdPosId + StringDecryptor.decrypt("");
                }
                AdLoader picked = worker.pickLoader(config);
                if (picked != null) {
                    worker.startLoaderWithConfig(config, picked, sessionId);
                    return;
                }
            }

            // A preset loader is started with the fresh config, and this callback ends there.
            if (worker.isPresetLoaderLoad() && worker.mAdLoader != null) {
                worker.startCachedLoader(config, worker.mAdLoader);
                String presetTag = worker.logTag;
                String presetLog = worker.positionId + " " + worker.vAdPosId + StringDecryptor.decrypt("");
                return;
            }

            // Push-cache mode looks up cacheKey, which at this point is the real position id.
            if (worker.isPushCacheLoad() && AdCacheManager.normalPool().getCachedLoader(worker.cacheKey) != null) {
                String pushTag = worker.logTag;
                String pushLog = worker.positionId + " " + worker.vAdPosId + StringDecryptor.decrypt("");
                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                return;
            }

            // The best-waiting time comes from the stratify config for this position type and is
            // written to both statistics beans.
            int bestWaiting = AdLoaderConfigManager.getInstance().getStratifyConfig(config.getAdPositionType()).stratifyBestWaiting;

            final AdStatisticsRecord record = worker.getRecord(sessionId);
            long configStartTime = record.getConfigStartTime();

            // An empty config that still names a strategy is reported as a config result and then
            // fails on the UI thread. An empty config without a strategy id goes on to
            // buildLoaderChain.
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                //广告空数据处理
                StatisticsAdBean emptyAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                emptyAdBean.setTargetAdWorkerHashCode(worker.hashCode());
                AdStatisticsReporter.copyFields(emptyAdBean, config);
                emptyAdBean.setSessionId(sessionId);
                emptyAdBean.setAdPosId(worker.positionId);
                emptyAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                if (worker.isCachePriceLoad()) {
                    emptyAdBean.setStgType(StringDecryptor.decrypt(""));
                } else if (worker.isHighEcpmLoad()) {
                    emptyAdBean.setStgType(StringDecryptor.decrypt(""));
                } else if (worker.isBottomConfigLoad()) {
                    emptyAdBean.setStgType(StringDecryptor.decrypt(""));
                } else if (worker.isStartPreload()) {
                    emptyAdBean.setStgType(StringDecryptor.decrypt(""));
                } else if (worker.isCachePreload()) {
                    emptyAdBean.setStgType(StringDecryptor.decrypt(""));
                } else {
                    emptyAdBean.setStgType(config.isConfigFromCache() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
                }
                emptyAdBean.setUseLocalStg(config.isConfigFromCache());
                // A high-ecpm config was fetched earlier, so its stored finish time is used
                // instead of the current time.
                if (worker.isHighEcpmLoad()) {
                    emptyAdBean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    emptyAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                emptyAdBean.setConfigResultCode(0);
                emptyAdBean.setStratifyBestWaiting(bestWaiting);
                emptyAdBean.setLoadMode(worker.getLoadModeBits());
                if (worker.params != null) {
                    emptyAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportConfigResult(emptyAdBean);
                String emptyTag = worker.logTag;
                String emptyLog = worker.positionId + " " + worker.vAdPosId + StringDecryptor.decrypt("");
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyBeanFailed(config);
                    }
                });
                return;
            }

            long startTime = SystemClock.uptimeMillis();
            // reportRequestResult later measures the request take from this start time.
            record.setStartTime(startTime);

            // Per-request bean stored in the record; syncLoaderStatistics, applyBidResult and
            // reportRequestResult read or update it.
            StatisticsAdBean adBean = StatisticsAdBean.makeCommonStatisticsAdBean(config); //请求统计专用
            adBean.setSessionId(sessionId);
            adBean.setAdPosId(worker.positionId);
            adBean.setStartRequestTime(startTime);
            if (worker.isCachePriceLoad()) {
                adBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isHighEcpmLoad()) {
                adBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isBottomConfigLoad()) {
                adBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isStartPreload()) {
                adBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isCachePreload()) {
                adBean.setStgType(StringDecryptor.decrypt(""));
            } else {
                adBean.setStgType(config.isConfigFromCache() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            }
            long bestWaitingTime = bestWaiting;
            adBean.setStratifyBestWaiting(bestWaitingTime);
            adBean.setUseLocalStg(config.isConfigFromCache());
            adBean.setFetchLocalStgReason(config.getUseLocalStgReason());
            adBean.setLoadMode(worker.getLoadModeBits());
            if (worker.params != null) {
                adBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            adBean.setCachePrice(worker.getCachePrice());
            AdStatisticsReporter.copyFields(adBean, config);
            record.setAdBean(adBean);

            // Config-completion bean, stamped from the config start time and reported right away.
            final StatisticsAdBean finishAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(config); //请求完成专用
            AdStatisticsReporter.copyFields(finishAdBean, config);
            finishAdBean.setSessionId(sessionId);
            finishAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            finishAdBean.setAdPosId(worker.positionId);
            finishAdBean.setStartRequestTime(configStartTime);
            if (worker.isCachePriceLoad()) {
                finishAdBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isHighEcpmLoad()) {
                finishAdBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isBottomConfigLoad()) {
                finishAdBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isStartPreload()) {
                finishAdBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isCachePreload()) {
                finishAdBean.setStgType(StringDecryptor.decrypt(""));
            } else {
                finishAdBean.setStgType(config.isConfigFromCache() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            }
            finishAdBean.setUseLocalStg(config.isConfigFromCache());
            finishAdBean.setFetchLocalStgReason(config.getUseLocalStgReason());
            // The high-ecpm stored finish time is used here too, for the same reason as in the
            // empty case.
            if (worker.isHighEcpmLoad()) {
                finishAdBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                finishAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }

            finishAdBean.setConfigResultCode(0);
            finishAdBean.setStratifyBestWaiting(bestWaitingTime);
            finishAdBean.setLoadMode(worker.getLoadModeBits());
            if (worker.params != null) {
                finishAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }

            AdStatisticsReporter.reportConfigResult(finishAdBean);

            worker.appendDebugLog(StringDecryptor.decrypt("") + worker.productId);
            worker.appendDebugLog(StringDecryptor.decrypt("") + worker.positionId);
            worker.appendDebugLog(StringDecryptor.decrypt("") + config.getCpAdPosId());
            worker.appendDebugLog(StringDecryptor.decrypt("") + config.getVAdPosId());
            worker.appendDebugLog(StringDecryptor.decrypt("") + config.getAdPosName());
            worker.appendDebugLog(StringDecryptor.decrypt("") + config.getStgId());

            String configTag = worker.logTag;
            String configLog = StringDecryptor.decrypt("") + worker.productId + StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("");
            String vAdPosTag = worker.logTag;
            String vAdPosLog = StringDecryptor.decrypt("") + worker.productId + StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("") + config.getVAdPosId();

            // A null chain fails on the UI thread; for cache-price loads it first reports the
            // request result.
            worker.buildLoaderChain(sessionId, config);
            if (worker.loaderChain == null) {
                String failTag = worker.logTag;
                String failLog = StringDecryptor.decrypt("") + worker.productId + StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("");
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyCompleteFailed();
                    }
                });
                return;
            }
            worker.recordChainType(sessionId);

            String startTag = worker.logTag;
            String startLog = StringDecryptor.decrypt("") + worker.positionId;
            // Cleared just before the start, so a timeout that fires before any result will fail
            // the queued workers.
            worker.interrupted = false;
            worker.loaderChain.startLoad();

            // Overall timeout is the per-layer timeout times the layer count; for example, 3
            // layers at 5000 ms give 15000 ms. Earlier callbacks are removed first so only one
            // timeout is pending.
            int loaderSize = worker.getChainSize();

            // 按加载链层数设置整体超时
            worker.mainHandler.removeCallbacksAndMessages(null);
            worker.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    worker.onLoadTimeout();
                }
            }, worker.loaderChain.getLoadTimeout() * loaderSize);
        }

        @Override
        public void onFailed(int statusCode, String errorMsg) {
            // Results for a destroyed worker are ignored; a status of -2 changes only the log
            // text.
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            long startTime = worker.getRecord(sessionId).getConfigStartTime();
            if (statusCode == -2) {
                StringDecryptor.decrypt("");
                String cacheLog = StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("") + statusCode + " " + errorMsg + StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            } else {
                String failLog = worker.positionId + StringDecryptor.decrypt("") + statusCode + " " + errorMsg;
            }
            long requestTake = SystemClock.uptimeMillis() - startTime;
            String takeLog = StringDecryptor.decrypt("") + worker.positionId + StringDecryptor.decrypt("") + requestTake;
            // Failure bean, timed from the config start time; a high-ecpm load uses its stored
            // finish time.
            StatisticsAdBean errorBean = new StatisticsAdBean();
            errorBean.setTargetAdWorkerHashCode(worker.hashCode());
            errorBean.setSessionId(sessionId);
            errorBean.setAdPosId(worker.positionId);
            errorBean.setStartRequestTime(startTime);

            if (worker.isHighEcpmLoad()) {
                errorBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                errorBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isCachePriceLoad()) {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isHighEcpmLoad()) {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isBottomConfigLoad()) {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isStartPreload()) {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            } else if (worker.isCachePreload()) {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            } else {
                errorBean.setStgType(StringDecryptor.decrypt(""));
            }

            errorBean.setConfigResultCode(statusCode);
            errorBean.setConfigResultMessage(errorMsg);
            errorBean.setLoadMode(worker.getLoadModeBits());
            if (worker.params != null) {
                errorBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportConfigResult(errorBean);

            // Also tracked as an error of type 3 with the failure message before listeners are
            // told on the UI thread.
            StatisticsManager.getInstance(worker.context).trackError(3, worker.positionId, "", errorMsg, "");
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyFailed(errorMsg);
                }
            });
        }

        private void notifyFailed(String errorMsg) {
            // The message is kept in the debug log before the listener fails.
            worker.appendDebugLog(errorMsg);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(errorMsg);
            }
        }

        private void notifyBeanFailed(PositionConfigBean positionConfig) {
            // The failure message is built from the position name.
            worker.appendDebugLog(positionConfig.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(positionConfig.getAdPosName() + StringDecryptor.decrypt(""));
            }
        }

        private void notifyCompleteFailed() {
            // A cache-price load still reports its request result, which the bean stored before
            // buildLoaderChain makes possible, before the failure reaches listeners.
            if (worker.isCachePriceLoad()) {
                String tag = worker.logTag;
                StringDecryptor.decrypt("");
                worker.reportRequestResult(sessionId);
            }

            if (worker.adListener != null) {
                worker.adListener.onAdFailed(StringDecryptor.decrypt("") + worker.productId
                        + StringDecryptor.decrypt("")
                        + worker.positionId + StringDecryptor.decrypt(""));
            }
        }
    }
}
