/*
 * Tracks the load report for one ad position. resetStatus opens a fresh AdLoadReport with a new
 * random session id and start time, and later calls fill in config, load end, show and error
 * details on that current report. Session start times are kept per session id so getElapsed can
 * measure time since a config was recorded. Reports sent through AdStatisticsReporter carry the
 * loader's own statistics bean, not this load report.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoadController;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadReport;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatisticsReporter;

/**
 * 一个 AdWorker 的加载报告：会话、配置、加载器、耗时与展示错误
 */
class AdStatisticsHelper {
    private final String positionId;
    private AdLoadReport loadReport;
    /**
     * Keyed by session id; entries are only added, by recordPositionConfig.
     */
    private final Map<String, Long> sessionStartTimes = new ConcurrentHashMap<>();
    private String adScene;
    private long requestTake;

    AdStatisticsHelper(String positionId) {
        this.positionId = positionId;
        resetStatus();
    }

    /**
     * 开始一次新的加载：新的会话与报告
     */
    void resetStatus() {
        // Builds a new report instead of clearing the old one, so a report obtained earlier from
        // getLoadReport keeps its data.
        AdLoadReport report = new AdLoadReport();
        report.setAdPosId(positionId);
        report.setSessionId(UUID.randomUUID().toString());
        // Uptime clock, which is not wall-clock time, so these times are only comparable with each
        // other.
        report.setStartTime(SystemClock.uptimeMillis());
        loadReport = report;
    }

    AdLoadReport getLoadReport() {
        return loadReport;
    }

    String getSessionId() {
        return loadReport.getSessionId();
    }

    void onLoadStart() {
        loadReport.setStartTime(SystemClock.uptimeMillis());
    }

    void recordPositionConfig(PositionConfigBean config, String sessionId) {
        // A later call with the same session id overwrites its start time.
        sessionStartTimes.put(sessionId, SystemClock.uptimeMillis());
        loadReport.setPosId(config.getVAdPosId());
        loadReport.setPageName(config.getAdPosName());
    }

    long getElapsed(String sessionId) {
        Long start = sessionStartTimes.get(sessionId);
        // An unknown session id gives 0; e.g. recorded at 5000 and asked at 5400 gives 400.
        return start == null ? 0 : SystemClock.uptimeMillis() - start;
    }

    void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    void setRequestTake(long requestTake) {
        this.requestTake = requestTake;
        // Keeps the given duration but stamps the report's end time from the clock at call time.
        loadReport.setLoadEndTime(SystemClock.uptimeMillis());
    }

    void logLoaderState(AdWorker worker, String positionId, int loadState) {
        worker.appendDebugLog(positionId + " " + loadState);
    }

    /**
     * 展示时记下展示的加载器
     */
    void attachLoader(AdWorker worker, AdLoader loader) {
        // A null loader leaves the report untouched; otherwise the show marks it successful with
        // the loader's source type and ecpm.
        if (loader == null) {
            return;
        }
        loadReport.setShowTime(SystemClock.uptimeMillis());
        loadReport.setSourceName(loader.getSource() != null ? loader.getSource().getSourceType() : null);
        loadReport.setEcpm(loader.getEcpm());
        loadReport.setSuccess(true);
    }

    void reportShowError(AdWorker worker, AdLoader loader, ErrorInfo errorInfo) {
        if (errorInfo != null) {
            // classifyError maps the code onto the report; the message is stored as given.
            loadReport.classifyError(errorInfo.getCode());
            loadReport.setErrorMsg(errorInfo.getMessage());
        }
        // Marked failed even when errorInfo is null.
        loadReport.setSuccess(false);
        if (loader != null) {
            AdStatisticsReporter.report(loader.getStatisticsAdBean());
        }
    }

    void releaseLoader(AdLoadController controller) {
        // Destroys the current loader only when isHasTransferShow is true; other loaders are left
        // alone.
        if (controller != null && controller.getCurrentLoader() != null && controller.getCurrentLoader().isHasTransferShow()) {
            controller.getCurrentLoader().destroy();
        }
    }

    void trackGet(AdLoader loader, AdWorkerParams params) {
        if (loader != null) {
            // Sends the loader's statistics bean; a null loader sends nothing.
            AdStatisticsReporter.report(loader.getStatisticsAdBean());
        }
    }

    void trackPrepare(String adScene) {
        // Same effect as setAdScene.
        this.adScene = adScene;
    }
}
