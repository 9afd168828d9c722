/*
 * Loaders are tried one at a time: addLoader links each loader behind the previous one, startLoad
 * begins with the first, and each failure advances the index until one succeeds or the list runs
 * out. The outcome goes to an attached step if there is one; otherwise it goes to the success
 * bookkeeping and the listener. Controllers can be chained through next, and cancel stops any
 * further progress.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorCode;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一层加载链：按 ecpm 从高到低依次加载各代码位，第一个成功的成为当前加载器；全部失败时报告最后一个错误
 */
public class AdLoadController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SHOWN = 4;

    public String cacheKey;
    public String label;

    protected final AdWorker adWorker;
    protected final IAdListener listener;
    protected final String positionId;
    protected final String sessionId;
    protected final List<AdLoader> loaders = new ArrayList<>();
    protected AdLoader currentLoader;
    private AdLoadController next;
    /**
     * Starts at -1 so that the first loadNextLoader call moves it to 0.
     */
    private int index = -1;
    private int state = STATE_IDLE;
    private boolean cancelled;
    /**
     * Holds the latest loader error; this is the message reported once the chain is exhausted.
     */
    String lastError;
    /** 链有结果后的下一步（自动策略广告位） */
    AdLoadStep step;

    public AdLoadController(AdWorker adWorker, IAdListener listener, String positionId, String sessionId) {
        this.adWorker = adWorker;
        this.listener = listener;
        this.positionId = positionId;
        this.sessionId = sessionId;
    }

    /**
     * Binds the loader to this controller, its session and its worker, and links it behind the
     * previously added loader, so loaders must be added in the order they should be tried.
     */
    void addLoader(AdLoader loader) {
        loader.bindController(this);
        loader.setSessionId(sessionId);
        loader.setTargetWorker(adWorker);
        if (!loaders.isEmpty()) {
            loaders.get(loaders.size() - 1).setNextLoader(loader);
        }
        loaders.add(loader);
    }

    IAdListener getListener() {
        return listener;
    }

    public void startLoad() {
        state = STATE_LOADING;
        loadNextLoader();
    }

    private void loadNextLoader() {
        if (cancelled) {
            return;
        }
        index++;
        // Example: with three loaders, the fourth call makes index 3, which ends the chain as
        // failed; with no loaders, the first call fails at once.
        if (index >= loaders.size()) {
            state = STATE_FAILED;
            // With a step attached, the step handles the result and the listener is not called
            // here.
            if (step != null) {
                step.applyLoaderResult();
                return;
            }
            if (listener != null) {
                listener.onAdFailed(lastError);
            }
            return;
        }
        loaders.get(index).load();
    }

    void onLoaderLoaded(AdLoader loader) {
        if (cancelled) {
            return;
        }
        currentLoader = loader;
        state = STATE_LOADED;
        if (step != null) {
            step.applyLoaderResult();
            return;
        }
        // The success bookkeeping runs before the listener hears onAdLoaded.
        onLoadSuccess();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    void onLoaderFailed(AdLoader loader, String error) {
        lastError = error;
        // Advances only while still loading, so a failure arriving after success or after the
        // chain ended starts no further loader.
        if (state == STATE_LOADING) {
            loadNextLoader();
        }
    }

    /**
     * 加载成功：预加载的与底价池的广告放进缓存池，并上报本次请求
     */
    public void onLoadSuccess() {
        if (adWorker == null || currentLoader == null || sessionId == null) {
            return;
        }
        adWorker.increaseFillCount(sessionId);
        adWorker.syncLoaderStatistics(sessionId, currentLoader);
        // Only preloads and bottom pool loads whose loader supports caching are stored under
        // cacheKey; ordinary loads are only counted and reported.
        if ((adWorker.isPreload() || adWorker.isBottomConfigLoad()) && currentLoader.isSupportCache()) {
            adWorker.saveCachedLoader(cacheKey, currentLoader);
        }
        adWorker.reportRequestResult(sessionId);
    }

    public void show(Activity activity, int showType) {
        AdLoader loader = currentLoader;
        // A show is refused with an error when nothing has loaded or the loader was already shown;
        // the state becomes shown only when the show actually goes ahead.
        if (loader == null || !loader.loadSucceed) {
            if (listener != null) {
                listener.onAdShowFailed(new ErrorInfo(ErrorCode.SCENEAD_AD_SHOW_IS_LOADING, ErrorCode.SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG));
            }
            return;
        }
        if (loader.isHasTransferShow()) {
            if (listener != null) {
                listener.onAdShowFailed(new ErrorInfo(ErrorCode.SCENEAD_AD_SHOW_IS_HAS_SHOW, ErrorCode.SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG));
            }
            return;
        }
        state = STATE_SHOWN;
        loader.bindController(this);
        loader.show(activity);
    }

    public boolean isReady() {
        AdLoader loader = currentLoader;
        return loader != null && loader.loadSucceed && !loader.isHasTransferShow() && !loader.isExpired();
    }

    public int getLoadState() {
        return state;
    }

    public boolean containsLoader(AdLoader loader) {
        return loader != null && (loader == currentLoader || loaders.contains(loader));
    }

    public AdLoadController getNext() {
        return next;
    }

    void setNext(AdLoadController next) {
        this.next = next;
    }

    public AdLoader getCurrentLoader() {
        if (currentLoader != null) {
            return currentLoader;
        }
        // Before any success, returns the loader being tried now; returns null before startLoad
        // and after the chain has run out.
        return index >= 0 && index < loaders.size() ? loaders.get(index) : null;
    }

    public boolean isDone() {
        return state != STATE_IDLE && state != STATE_LOADING;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getLevel() {
        return 2;
    }

    /**
     * 加载超时：全局配置里该广告位类型的超时时间，没有时取默认值
     */
    public long getLoadTimeout() {
        // The first global config whose adType equals the worker's position type and whose
        // overTime is positive wins. For example, configs for type 2 with overTime 0 and then 5000
        // give 5000. With no match or no global config, the default overTime applies.
        int positionType = currentLoaderType();
        GlobalConfigBean global = AdConfigCache.loadGlobalConfig();
        if (global != null && global.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig config : global.configs) {
                if (config.adType == positionType && config.overTime > 0) {
                    return config.overTime;
                }
            }
        }
        return GlobalConfigBean.PositionAdTypeConfig.createDefault().overTime;
    }

    private int currentLoaderType() {
        return adWorker != null ? adWorker.getAdPositionType() : 0;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Empty means the cache manager holds nothing under this controller's cacheKey.
     */
    public boolean isCacheEmpty() {
        return !AdCacheManager.getInstance().hasCache(cacheKey);
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public boolean canLoad() {
        return !cancelled && !isDone();
    }
}
