/*
 * Wraps an already built AdLoadController for auto-strategy positions. The constructor copies
 * identity fields from the wrapped chain, reads the auto strategy configuration from AdConfigCache
 * and sets the wrapped chain's step to a new AdLoadRunner. Starting, showing, load state, current
 * loader and cancelling are delegated to the wrapped chain. isDone and isReady also depend on
 * finished, which only onLoadSuccess and onLoadFailed set. The runner drives the rest through
 * proceed, findSucceedLoader, dispatchResult and setAllFailed.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;

/**
 * 自动策略广告位的加载状态：包裹一条加载链，链有结果后由 AdLoadRunner 汇总各广告源的价格、等自动策略配置，
 * 再交付成功或失败
 */
public class AdLoadState extends AdLoadController {
    final String sourceKey;
    final String logPrefix;
    /**
     * Set once a result has been delivered through this wrapper; isDone returns it and isReady
     * requires it.
     */
    volatile boolean finished;
    volatile boolean loadStarted;
    volatile boolean loadSuccess;
    volatile boolean emptyResult;
    volatile boolean emptyResultMarked;
    volatile boolean hasNextStep;
    /**
     * Read once at construction, so later changes to the cached strategies do not affect this
     * load.
     */
    final AutoStrategyConfig strategyConfig;
    volatile AdLoadController succeedController;
    /**
     * First loader of the wrapped chain at construction time, or null when the chain has none.
     */
    final AdLoader firstLoader;
    private final AdLoadController loadController;
    private final AdLoadRunner runner;
    private StrategyListener strategyListener;
    private boolean allFailed;

    public AdLoadState(AdLoadController loadController) {
        // The super constructor takes the wrapped chain's worker, listener, position id and
        // session id, so this wrapper reports to the same listener.
        super(loadController.getAdWorker(), loadController.getListener(), loadController.getPositionId(), loadController.sessionId);
        this.loadController = loadController;
        this.cacheKey = loadController.cacheKey;
        this.label = loadController.label;
        this.sourceKey = loadController.cacheKey;
        this.logPrefix = positionId + " ";
        this.firstLoader = loadController.loaders.isEmpty() ? null : loadController.loaders.get(0);
        this.strategyConfig = AdConfigCache.loadAutoStrategies();
        this.runner = new AdLoadRunner(this);
        // The runner is created after the fields above are set, because it receives this instance.
        loadController.step = runner;
    }

    public AdLoadController getLoadController() {
        return loadController;
    }

    public void setStrategyListener(StrategyListener listener) {
        strategyListener = listener;
    }

    StrategyListener getStrategyListener() {
        return strategyListener;
    }

    /**
     * 记下各广告源的最高价：价格最高的广告源作为成功加载器的竞价来源
     */
    void dispatchResult(Map<String, Double> ecpmBySource, AdLoadController succeed) {
        // Nothing is recorded when there is no successful chain, no current loader or an empty
        // price map.
        AdLoader loader = succeed == null ? null : succeed.getCurrentLoader();
        if (loader == null || ecpmBySource.isEmpty()) {
            return;
        }
        Map.Entry<String, Double> best = null;
        for (Map.Entry<String, Double> entry : ecpmBySource.entrySet()) {
            // Strict greater-than keeps the first of equal prices in map iteration order. For {a:
            // 3.0, b: 5.0, c: 5.0}, b wins if it is iterated before c.
            if (best == null || entry.getValue() > best.getValue()) {
                best = entry;
            }
        }
        // Written into the loader's own statistics bean, so the bid source and price travel with
        // that loader.
        StatisticsAdBean bean = loader.getStatisticsAdBean();
        bean.setBidSourceId(best.getKey());
        bean.setBidPrice(best.getValue());
    }

    AdLoader findSucceedLoader() {
        AdLoader loader = loadController.currentLoader;
        // Success is judged only by the wrapped chain's current loader. succeedController is set
        // to this wrapper, not the inner chain, and is cleared when that loader has not succeeded.
        succeedController = loader != null && loader.loadSucceed ? this : null;
        return succeedController == null ? null : loader;
    }

    void setAllFailed(boolean allFailed) {
        this.allFailed = allFailed;
    }

    boolean isAllFailed() {
        return allFailed;
    }

    void proceed() {
        runner.beginLoad();
    }

    boolean isCurrentOrderDone() {
        return loadController.isDone();
    }

    void onLoadFailed() {
        // finished is set before the listener call, so isDone is already true inside onAdFailed.
        // The error passed on is the wrapped chain's lastError.
        finished = true;
        if (listener != null) {
            listener.onAdFailed(loadController.lastError);
        }
    }

    @Override
    public void startLoad() {
        loadController.startLoad();
    }

    @Override
    public void onLoadSuccess() {
        // finished is set before the inner success handling and the listener, so isReady can
        // return true inside onAdLoaded.
        finished = true;
        loadController.onLoadSuccess();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void show(Activity activity, int showType) {
        loadController.show(activity, showType);
    }

    @Override
    public boolean isReady() {
        // True only after this wrapper delivered a result and the inner chain reports ready.
        return finished && loadController.isReady();
    }

    @Override
    public int getLoadState() {
        return loadController.getLoadState();
    }

    @Override
    public AdLoader getCurrentLoader() {
        return loadController.getCurrentLoader();
    }

    @Override
    public boolean containsLoader(AdLoader loader) {
        return loadController.containsLoader(loader);
    }

    @Override
    public boolean isDone() {
        // Not delegated: the inner chain may be done while the wrapper has not yet delivered a
        // result.
        return finished;
    }

    @Override
    public void cancel() {
        loadController.cancel();
    }

    public interface StrategyListener {
        void onStrategyResult(String positionId, boolean autoStrategySuccess);
    }
}
