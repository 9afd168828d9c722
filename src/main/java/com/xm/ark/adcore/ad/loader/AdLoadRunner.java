/*
 * Runs the closing stage of an ad load over the shared AdLoadState. When loading ends, it takes
 * the highest ecpm per source type from the loader chain. It then waits until auto-strategy
 * configuration is ready, either at once or through a registration with AdRequestDispatcher. On a
 * global worker thread it reports the strategy result and dispatches the ecpm map. On the UI
 * thread it either signals success on the succeeded controller or moves to the next step or
 * failure.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.AdRequestDispatcher;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategySelector;
import com.xm.ark.adcore.core.ResultCallback;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResultCallbackWrapper;
import unnamed.TimeoutResult;

class AdLoadRunner implements AdLoadStep{

    private final AdLoadState loadState;
    /**
     * Guards startLoad so delivery happens at most once per runner, even though finishLoad,
     * beginLoad and shouldContinue can each call it.
     */
    private final AtomicBoolean started;
    private final String sourceKey;
    private final String logPrefix;

    public AdLoadRunner(AdLoadState loadState) {
        this.loadState = loadState;
        this.started = new AtomicBoolean(false);
        this.sourceKey = loadState.sourceKey;
        this.logPrefix = loadState.logPrefix;
    }

    /**
     * Marks the shared state finished before starting delivery; this is the task handed out by
     * getFinishTask.
     */
    private void finishLoad() {
        loadState.finished = true;
        String log = logPrefix + StringDecryptor.decrypt("");
        startLoad();
    }


    /**
     * Runs on a worker thread in a fixed order: strategy listener, then result dispatch, then
     * completion posted to the UI thread.
     */
    private void deliverResult(Map<String, Double> ecpmHashMap) {
        boolean isAutoStrategySuccess = AutoStrategySelector.hasStrategy(loadState.strategyConfig);
        notifyResultListener(isAutoStrategySuccess);
        loadState.dispatchResult(ecpmHashMap, loadState.succeedController);
        ThreadUtils.runInUIThread(this::handleLoadComplete);
    }

    private void notifyResultListener(boolean isAutoStrategySuccess) {
        if (loadState.getStrategyListener() != null) {
            loadState.getStrategyListener().onStrategyResult(loadState.positionId, isAutoStrategySuccess);
        }
    }

    private void deliverInBackground(Map<String, Double> ecpmHashMap, Boolean isAutostrategy) {
        String log = logPrefix + StringDecryptor.decrypt("");
        ThreadUtils.runInGlobalWorkThread(() -> deliverResult(ecpmHashMap));
    }

    // Highest ecpm per source type among bidding and multilevel loaders; -1 where no price was obtained
    private Map<String, Double> collectEcpmBySource() {
        Map<String, Double> ecpmHashMap = new HashMap<>();
        AdLoader currentLoader = loadState.firstLoader;
        while (currentLoader != null) {
            if (currentLoader.isBiddingMode() || currentLoader.isMultilevelMode()) {
                String sourceType = currentLoader.getSource().getSourceType();
                // Example: two loaders of one source type, one priced at 5.0 and one with no price
                // (-1), leave 5.0 in the map whatever their order, since only a larger value
                // replaces the stored one.
                double ecpm = -1;
                if (currentLoader.isBiddingStatusS2sGetPriceSuccess() || currentLoader.loadSucceed) {
                    ecpm = currentLoader.getEcpmByProperty();
                }
                if (!ecpmHashMap.containsKey(sourceType)) {
                    ecpmHashMap.put(sourceType, ecpm);
                } else {
                    Double oldEcpm = ecpmHashMap.get(sourceType);
                    if (oldEcpm == null) {
                        oldEcpm = -1d;
                    }
                    if (ecpm > oldEcpm) {
                        ecpmHashMap.put(sourceType, ecpm);
                    }
                }
            }
            currentLoader = currentLoader.getNextLoader();
        }
        return ecpmHashMap;
    }

    @Override
    public void applyLoaderResult() {
        // Success means some loader in the chain succeeded; otherwise the state is flagged as all
        // failed before proceeding.
        loadState.loadSuccess = loadState.findSucceedLoader() != null;
        if (!loadState.loadSuccess) {
            loadState.setAllFailed(true);
        }
        loadState.proceed();
    }


    public void startLoad() {
        // The ecpm snapshot is taken before the guard, so only the first caller's snapshot is ever
        // delivered.
        Map<String, Double> ecpmHashMap = collectEcpmBySource();
        // compareAndSet lets exactly one caller through, even if several paths or threads race
        // here.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        //监听自动策略执行完成,放在这里监听
        ResultCallback<Boolean> timeOutResultCallback = isAutostrategy -> {
            deliverInBackground(ecpmHashMap, isAutostrategy);
        };

        ResultCallbackWrapper<Boolean> resultCallbackWrapper = new ResultCallbackWrapper<>(timeOutResultCallback);
        TimeoutResult<Boolean> timeoutResult = new TimeoutResult<>(resultCallbackWrapper,60,false);
        //监听广告策略相关参数初始化完成
        if(AdConfigCache.hasAutoStrategies()){
            timeoutResult.onResult(true);
        }else{
            timeoutResult.setTimeoutTask(()->{AdRequestDispatcher.getInstance().unregister(timeoutResult);});
            AdRequestDispatcher.getInstance().register(timeoutResult);
        }
    }

    @Override
    public void beginLoad() {
        // The loadStarted flag makes beginLoad run startLoad only on its first call.
        if (!loadState.loadStarted) {
            loadState.loadStarted = true;
            String log = logPrefix + StringDecryptor.decrypt("");
            startLoad();
        }
    }

    @Override
    public boolean shouldContinue() {
        // With no succeeded controller, the result is recorded as empty through both flags.
        if (loadState.succeedController == null) {
            loadState.emptyResult = true;
            loadState.emptyResultMarked = true;
        } else {
            String log = logPrefix + StringDecryptor.decrypt("");
        }
        // Once the current order is done, final delivery starts and false tells the caller to stop
        // continuing.
        if (loadState.isCurrentOrderDone()) {
            String log = logPrefix + StringDecryptor.decrypt("");
            startLoad();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getFinishTask() {
        return () -> finishLoad();
    }

    @Override
    public void handleLoadComplete() {
        AdLoadController loadSucceed = loadState.succeedController;
        if (loadSucceed != null) {
            loadSucceed.onLoadSuccess();
        } else {
            String log = logPrefix + StringDecryptor.decrypt("");
            loadState.loadSuccess = false;
            // A failed load moves on to the next step if one exists; otherwise it reports failure
            // through the state.
            if (loadState.hasNextStep) {
                loadState.proceed();
            } else {
                loadState.onLoadFailed();
            }
        }
    }

}
