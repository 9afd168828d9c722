package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广告统计上报：每条上报记入日志并保留最近的若干条
 */
public final class AdStatisticsReporter {
    public static final String reporterTag = "AdStatistics";
    private static final int MAX_KEPT = 100;
    private static final List<String> recent = new ArrayList<>();

    private AdStatisticsReporter() {
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    private static void record(String event, Object bean) {
        String line = event + " " + JSON.toJSONString(bean);
        Log.d(reporterTag, line);
        synchronized (recent) {
            recent.add(line);
            if (recent.size() > MAX_KEPT) {
                recent.remove(0);
            }
        }
    }

    /** 最近的上报，旧的在前 */
    public static List<String> recentReports() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    public static void reportError(StatisticsBaseBean bean) {
        record("error", bean);
    }

    public static void report(StatisticsAdBean bean) {
        record("ad", bean);
    }

    public static void reportShowState(String positionId, int loadState) {
        record("show_state", positionId + ":" + loadState);
    }

    public static void reportLoadStart(StatisticsAdBean bean) {
        record("load_start", bean);
    }

    public static void reportRequest(StatisticsAdBean bean, long startTime, long endTime, long requestTake) {
        bean.setStartRequestTime(startTime);
        bean.setFinishRequestTime(endTime);
        record("request", bean);
    }

    public static void reportConfigResult(StatisticsAdBean bean) {
        record("config", bean);
    }

    public static void reportInstall(StatisticsAdBean bean) {
        record("install", bean);
    }

    /**
     * 以广告位配置补全统计数据
     */
    public static void copyFields(StatisticsAdBean bean, PositionConfigBean config) {
        if (bean == null || config == null) {
            return;
        }
        bean.setAdModule(config.getModuleId());
        bean.setAdModuleName(config.getModuleName());
        bean.setAdPosName(config.getAdPosName());
        bean.setAdPositionType(config.getAdPositionType());
        bean.setAdPositionTypeName(config.getAdPositionTypeName());
    }
}
