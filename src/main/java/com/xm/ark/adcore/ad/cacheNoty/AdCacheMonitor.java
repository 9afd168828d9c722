/*
 * Lets callers subscribe to ad cache updates and runs a repeating one-minute countdown that
 * triggers cache checks. Registrations made before start() are buffered as records and replayed
 * when start() runs. After that, a registration adds the listener if the cache monitor switch is
 * enabled, and posts a CacheCheckEvent through EventBus, which starts the timer on the main
 * thread. Removing the last listener posts a disable event that pauses the timer. Loaded cache
 * entries arrive in onAdsLoaded and go to each listener on the UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheObserver;
import unnamed.AdStatisticsReporter;

public class AdCacheMonitor implements AdCacheObserver, AdCacheListener {
    /**
     * Static, so it is shared by all instances. notifyListeners walks it, and unregister posts a
     * disable event once it is empty.
     */
    private static final List<AdCacheUpdateListener> listeners = new ArrayList<>();
    private final CacheRefresher refresher;
    private final PausableCountdownTimer countdownTimer;
    /**
     * Set only by start(). Until then register buffers into observerRecords instead of adding
     * listeners.
     */
    private static volatile boolean initialized = false;
    /**
     * checkStartEvent will not start the timer until this is true, even if an enable event
     * arrives.
     */
    private static volatile boolean startRequested = false;
    /**
     * Pre-start registrations. flushPending replays them and then empties the list.
     */
    private static List<ObserverRecord> observerRecords = new ArrayList<>();

    public AdCacheMonitor() {
        refresher = new CacheRefresher(this);
        // Rounds of 60000 ms with 1000 ms ticks. The two-argument constructor passes
        // Integer.MAX_VALUE rounds, so the countdown restarts after every finish.
        countdownTimer = new PausableCountdownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long elapsedTime) {
                StringDecryptor.decrypt("");
                String content = StringDecryptor.decrypt("") + elapsedTime / 1000 + StringDecryptor.decrypt("");
            }

            @Override
            protected void onRemainingTicks(int remainingTicks) {
                StringDecryptor.decrypt("");
                String content = StringDecryptor.decrypt("")
                        + (remainingTicks == Integer.MAX_VALUE ? StringDecryptor.decrypt("") : remainingTicks)
                        + StringDecryptor.decrypt("") + Thread.currentThread().getName();

                // Each finished 60-second round runs refresher.checkCache on a global worker
                // thread, not on the timer's handler thread.
                ThreadUtils.runInGlobalWorkThread(refresher::checkCache);
            }
        };
    }

    /**
     * 注册监听缓存状态事件
     */
    public static void register(@Nullable LifecycleOwner owner, @NonNull AdCacheUpdateListener listener) {
        // Before start(), the pair is only recorded. If its owner is destroyed before the replay,
        // it is dropped.
        if (!initialized) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            trackLifecycle(owner, listener);
            return;
        }

        // This is set before the switch check, so it stays true even when this registration is
        // then refused.
        startRequested = true;
        // 查询是否启用检测
        if (!isFrequencyEnabled()) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            return;
        }

        listeners.add(listener);
        StringDecryptor.decrypt("");
        String content = StringDecryptor.decrypt("") + listener;
        if (owner != null) {
            // ON_DESTROY unregisters the listener so it is not called after its owner is gone.
            // With a null owner, the caller must unregister it.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecryptor.decrypt("");
                    String content2 = StringDecryptor.decrypt("") + listener;
                    unregister(listener);
                }
            });
        } else {
            StringDecryptor.decrypt("");
            String content2 = StringDecryptor.decrypt("") + listener;
        }
        // Every registration posts an enable event. Repeated starts are absorbed by
        // PausableCountdownTimer's started guard.
        postCacheState(true);
    }

    /**
     * 停止监听缓存的状态
     */
    public static void unregister(@NonNull AdCacheUpdateListener listener) {
        listeners.remove(listener);
        // Only an empty list pauses the timer. Removing an absent listener from an already empty
        // list posts disable again.
        if (listeners.size() == 0) {
            postCacheState(false);
        }
    }

    private static synchronized void markDestroyed(@Nullable LifecycleOwner owner, @NonNull AdCacheUpdateListener listener) {
        for (ObserverRecord observerRecord : observerRecords) {
            // Both fields are matched by identity, and a null owner matches a null owner. Only the
            // first match is marked, and clear() drops its references.
            if (observerRecord.owner == owner && observerRecord.listener == listener) {
                observerRecord.destroyed = true;
                observerRecord.clear();
                break;
            }
        }
    }

    /**
     * 广告有更新，需要刷新接口调用方
     *
     * @param adPosition 需要刷新的广告位
     */
    static void notifyListeners(@AdPositionType int adPosition, double ecpm, long statisticsEcpm) {
        if (listeners.size() == 0) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        } else {
            // Each callback is posted to the UI thread separately, with the same three arguments.
            for (AdCacheUpdateListener listener : listeners) {
                ThreadUtils.runInUIThread(() -> listener.onAdCacheUpdated(adPosition, ecpm, statisticsEcpm));
            }
        }
    }

    private static void trackLifecycle(@Nullable LifecycleOwner owner, @NonNull AdCacheUpdateListener listener) {
        synchronized (AdCacheMonitor.class) {
            // Taken under the class lock, the same lock markDestroyed holds as a static
            // synchronized method.
            observerRecords.add(new ObserverRecord(owner, listener));
        }

        if (owner != null) {
            // The observer removes itself after marking the record, so it acts at most once.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        markDestroyed(owner, listener);
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    // 通过事件总线开关检测计时器
    private static void postCacheState(boolean enable) {
        // Going through EventBus makes checkStartEvent run on the main thread in whichever
        // instance registered in start(). Before any registration, the event reaches no one.
        EventBus.getDefault().post(new CacheCheckEvent(enable));
    }

    private synchronized void flushPending() {
        if (observerRecords.size() == 0) {
            return;
        }

        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        for (ObserverRecord observerRecord : observerRecords) {
            if (!observerRecord.destroyed) {
                // initialized is already true here, so register takes the normal path and never
                // appends to observerRecords while this loop iterates it. Records destroyed before
                // the replay are skipped.
                register(observerRecord.owner, observerRecord.listener);
            }
        }
        // Clearing after the replay makes a second call return at once.
        observerRecords.clear();
    }

    private static boolean isFrequencyEnabled() {
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        // Returns true only when the config and its adFrequencyConfig both exist and
        // cacheMonitorSwitch equals STATUS_ENABLE. A missing config counts as disabled.
        return globalConfigBean != null && globalConfigBean.adFrequencyConfig != null && globalConfigBean.adFrequencyConfig.cacheMonitorSwitch == GlobalConfigBean.STATUS_ENABLE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(CacheCheckEvent event) {
        if (event.isEnabled()) {
            // Both flags are needed. Being initialized with no registration since start() does not
            // start the timer.
            if (initialized && startRequested) {
                countdownTimer.start();
            } else if (!initialized) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        } else {
            stopTimer();
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    /**
     * Order matters. initialized goes first so replayed registrations do not buffer again.
     * EventBus registration comes before flushPending so their enable events reach
     * checkStartEvent.
     */
    public void start() {
        initialized = true;
        ProcessLifecycleObserver.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        flushPending();
    }

    @Override
    public void onAdsLoaded(HashMap<Integer, CacheEntry> map) {
        // An empty map notifies no one and reports nothing.
        if (map.size() == 0) {
            return;
        }

        for (Map.Entry<Integer, CacheEntry> entry : map.entrySet()) {
            CacheEntry cacheEntry = entry.getValue();
            // The entry is marked notified before listeners are called.
            cacheEntry.setNotified(true);
            StringDecryptor.decrypt("");
            String content = StringDecryptor.decrypt("") + cacheEntry.loader.getPositionType()
                    + StringDecryptor.decrypt("") + cacheEntry.loader.getPositionId()
                    + StringDecryptor.decrypt("") + cacheEntry.loader.getEcpm();

            // There is one notification per entry: the loader's position type and ecpm plus the
            // entry's statistics ecpm. The statistics report follows for the same entry.
            notifyListeners(cacheEntry.loader.getPositionType(), cacheEntry.loader.getEcpm(), cacheEntry.getStatisticsEcpm());

            // 统计接口
            AdStatisticsReporter.report(cacheEntry.loader.getStatisticsAdBean());
        }
    }

    public void stopTimer() {
        countdownTimer.stop();
    }

    /**
     * Detaches from process lifecycle and EventBus events. The countdown is stopped separately
     * through stopTimer.
     */
    public void stop() {
        ProcessLifecycleObserver.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    public void checkAndStart() {
        if (isFrequencyEnabled()) {
            // Calls the handler directly on the caller's thread instead of posting, so the
            // initialized and startRequested checks still apply.
            checkStartEvent(new CacheCheckEvent(true));
        } else {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    @Override
    public void onFrequencyChanged(boolean on) {
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        // Reads backgroundMonitorSwitch, not cacheMonitorSwitch. When it is enabled, the change is
        // ignored and the timer stays as it is. Otherwise true resumes and false stops.
        boolean result = globalConfigBean != null && globalConfigBean.adFrequencyConfig != null && globalConfigBean.adFrequencyConfig.backgroundMonitorSwitch == GlobalConfigBean.STATUS_ENABLE;
        StringDecryptor.decrypt("");
        String content = StringDecryptor.decrypt("") + on + StringDecryptor.decrypt("") + result;
        if (!result) {
            if (on) {
                resumeIfEnabled();
            } else {
                stopTimer();
            }
        }
    }

    public void resumeIfEnabled() {
        if (isFrequencyEnabled()) {
            // checkAndStart checks the same switch again before starting.
            checkAndStart();
        } else {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    /**
     * A buffered pre-start registration. markDestroyed sets destroyed so that flushPending skips
     * it.
     */
    private static final class ObserverRecord {
        private boolean destroyed;
        private LifecycleOwner owner;
        private AdCacheUpdateListener listener;

        public ObserverRecord(LifecycleOwner owner, AdCacheUpdateListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        private void clear() {
            this.owner = null;
            this.listener = null;
        }
    }
}
