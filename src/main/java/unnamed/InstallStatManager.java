/*
 * Tracks apps whose ads were clicked until they are installed, so the install can be reported back
 * as an ad statistic. Pending entries are keyed by package name and kept as JSON in MMKV, so they
 * survive restarts. A click adds an entry unless the app is already present. Each click or
 * app-foreground event queues an immediate check on a dedicated HandlerThread. The check drops
 * expired entries, reports installed ones, saves the map on a shared executor and repeats every
 * minute while entries remain.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.utils.common.MmkvCache;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InstallStatManager {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String LOG_PREFIX = StringDecryptor.decrypt("");
    private static final String STORAGE_KEY = StringDecryptor.decrypt("");

    private static class InstanceHolder {
        private static final InstallStatManager INSTANCE = new InstallStatManager();
    }

    /**
     * Package name to pending click. Only one entry per package is kept, so a later click replaces
     * an earlier one.
     */
    private final Map<String, PendingAppInstall> pendingApps = new HashMap<>();

    private final MMKV store;

    public static InstallStatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Background thread that runs the install check after a delay; each new post replaces the pending one.
     */
    private static class DelayedCheckThread extends HandlerThread {

        private final Runnable task;

        private Handler handler;

        public DelayedCheckThread(Runnable task) {
            super(StringDecryptor.decrypt(""));
            this.task = task;
        }

        private void postCheck(long delay) {
            // Clearing everything queued first means at most one check is ever waiting, and a new
            // delay overrides the previous one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }

        private void startThread() {
            // start() must come before getLooper(), which waits until the thread's looper is
            // ready, so the Handler binds to this background thread.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

    private DelayedCheckThread checkThread;

    private InstallStatManager() {
        store = MmkvCache.getMmkv(StringDecryptor.decrypt(""));
        // A missing or empty stored value leaves the map empty; otherwise entries from the
        // previous run are restored.
        String json = store.decodeString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(json)) {
            Map<String, PendingAppInstall> map = GsonUtils.fromJson(json, new TypeToken<Map<String, PendingAppInstall>>() {
            }.getType());
            if (map != null) {
                pendingApps.putAll(map);
            }
        }
    }

    private void scheduleCheck() {
        // The thread is created lazily on the first schedule and reused afterwards.
        if (checkThread == null) {
            checkThread = new DelayedCheckThread(this::checkPendingInstalls);
            checkThread.startThread();
        }
        if (!pendingApps.isEmpty()) {
            StringDecryptor.decrypt("");
            checkThread.postCheck(0L);
        }
    }

    /**
     * Synchronized on the manager, like addRecord and saveToStore, so the map is not changed or
     * serialised mid-check.
     */
    private synchronized void checkPendingInstalls() {
        if (pendingApps.isEmpty()) {
            StringDecryptor.decrypt("");
            return;
        }
        StringDecryptor.decrypt("");
        if (AdCoreSdk.isDebug()) {
            String message = StringDecryptor.decrypt("") + pendingApps;
        }
        Iterator<String> iterator = pendingApps.keySet().iterator();
        // Keys are collected here and removed after the loop, because removing through the map
        // while iterating its keySet would throw ConcurrentModificationException.
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            String pkgName = iterator.next();
            if (pendingApps.get(pkgName).isExpired()) {
                String message = pkgName + StringDecryptor.decrypt("");
                list.add(pkgName);
                continue;
            }
            if (AppUtils.isAppInstalled(pkgName)) {
                String message = pkgName + StringDecryptor.decrypt("");
                String beanJson = pendingApps.get(pkgName).getBeanJson();
                if (beanJson != null) {
                    StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(beanJson, StatisticsAdBean.class);
                    // The stored click statistics are re-sent marked as an install.
                    statisticsAdBean.setInstall(true);
                    AdStatisticsReporter.reportInstall(statisticsAdBean);
                }
                list.add(pkgName);
                continue;
            }
            // An entry that is neither expired nor installed stays for the next round.
            String message = pkgName + StringDecryptor.decrypt("");
        }
        for (String pkgName : list) {
            pendingApps.remove(pkgName);
        }
        submitSave();
        if (!pendingApps.isEmpty()) {
            StringDecryptor.decrypt("");
            // Retries once a minute (60000 ms) until every entry is reported or expired.
            checkThread.postCheck(60000L);
        } else {
            StringDecryptor.decrypt("");
        }
    }

    private void submitSave() {
        // Saving runs on the shared executor so storage writes stay off the check thread.
        CommonCachedExecutors.getInstance().execute(this::saveToStore);
    }

    /**
     * Shares the manager's monitor, so it waits for any running check or addRecord and serialises
     * a settled map.
     */
    private synchronized void saveToStore() {
        store.encode(STORAGE_KEY, GsonUtils.toJson(pendingApps));
    }

    private synchronized void addRecord(AdClickRecord adClickRecord) {
        PendingAppInstall install = new PendingAppInstall();
        String pkgName = adClickRecord.getPackageName();
        // An app that is already installed is not recorded, so no install is reported for it
        // later.
        if (AppUtils.isAppInstalled(pkgName)) {
            String message = pkgName + StringDecryptor.decrypt("");
            return;
        }
        install.setPackageName(pkgName);
        install.setClickTime(adClickRecord.getClickTime());
        install.setBeanJson(GsonUtils.toJson(adClickRecord.bean));
        pendingApps.put(pkgName, install);
        scheduleCheck();
    }

    public void onAdClick(AdClickRecord adClickRecord) {
        // The feature flag is checked before anything else, so with tracking disabled, clicks are
        // dropped even when the record is valid.
        if (!AdCoreSdk.getSceneAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecryptor.decrypt("");
            return;
        }
        if (adClickRecord == null) {
            return;
        }
        addRecord(adClickRecord);
    }

    public void onAppForeground() {
        if (!AdCoreSdk.getSceneAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecryptor.decrypt("");
            return;
        }
        // With nothing pending, no thread is started and no check is queued.
        if (pendingApps.isEmpty()) {
            StringDecryptor.decrypt("");
            return;
        }
        scheduleCheck();
    }
}
