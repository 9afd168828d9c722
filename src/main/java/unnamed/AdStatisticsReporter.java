/*
 * Sends ad statistics through record. Each report method names an event and hands over its bean.
 * record logs the bean under the AdStatistics tag and posts it to StatisticsManager as a map
 * event. Beans become maps through a fastjson round trip, so the posted fields are whatever
 * fastjson serialises from the bean. copyFields is a separate helper that fills position details
 * into a bean before it is reported.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBaseBean;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.statistics.StatisticsManager;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * 广告统计上报：每条上报记入日志，并作为统计事件经 StatisticsManager 上传到服务端
 */
public final class AdStatisticsReporter {
    public static final String reporterTag = "AdStatistics";

    private AdStatisticsReporter() {
    }

    /**
     * Returns a fresh random UUID string on every call; nothing here keeps it.
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    private static void record(String event, Object bean) {
        String json = JSON.toJSONString(bean);
        Log.d(reporterTag, event + " " + json);
        // Only reportShowState passes a String, which becomes a one-entry map such as
        // {"show_state": "p1:2"}. Any other bean is parsed back from its JSON into a map of its
        // fields.
        Map<?, ?> data = bean instanceof String ? Collections.singletonMap(event, bean) : JSON.parseObject(json);
        StatisticsManager.getInstance(AdCoreSdk.getAppContext()).trackMapEvent(event, data);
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

    /**
     * Both times are written into the caller's bean, so they appear in the recorded data and stay
     * on the bean afterwards.
     */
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
        // If either argument is null, the bean is left unchanged. Otherwise only these five fields
        // are overwritten.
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
