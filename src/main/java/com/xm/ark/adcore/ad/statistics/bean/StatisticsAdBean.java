/*
 * Lombok-generated data holder for the statistics of one ad request: plain fields with getters and
 * setters, a factory that fills module and position fields from a PositionConfigBean, and a few
 * derived values. Request duration and true ecpm are computed from stored fields rather than kept
 * separately.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import lombok.Data;

/**
 * 一次广告请求的统计数据
 */
@Data
public class StatisticsAdBean {
    private String adPosId;
    private String sessionId;
    private String mSessionId;
    private String stgType;
    private int preloadType;
    private long startRequestTime;
    private long finishRequestTime;
    private int configResultCode;
    private String configResultMessage;
    private long stratifyBestWaiting;
    private String loadMode;
    private JSONObject eventDataJsonObject;
    private boolean useLocalStg;
    private String fetchLocalStgReason;
    /**
     * Boxed so null can mean no cache price was recorded, unlike the primitive ecpm fields that
     * default to 0.
     */
    private Double cachePrice;
    private int targetAdWorkerHashCode;
    /**
     * Boxed Boolean, so null leaves it unknown whether an auto config existed.
     */
    private Boolean hasAutoConfig;
    private String placementId;
    private int fillCount;
    private int autoConfigWtfCount;
    private int unitRequestNum;
    private String unitRequestType;
    private boolean openShare;
    private String csjRequestId;
    private String placementRequestId;
    private String sourceId;
    private double adEcpm;
    private double adEcpmReveal;
    private String bidSourceId;
    private double bidPrice;
    private String autoStrategyVersion;
    private int autoStrategyType;
    private int bidLevel;
    private double bidPriceLow;
    private double bidPriceHigh;
    private String cachePlacementId;
    private String cacheSourceId;
    private double cachePlacementEcpm;
    private String cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    private double currentPlacementEcpm;
    private String currentPlacementPriority;
    private long cacheTake;
    private double adPoolCachePlacementEcpm;
    private double winAdPoolCachePlacementEcpm;
    private String adModule;
    private String adModuleName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String priority;
    private boolean install;

    /**
     * 以广告位配置填充公共字段
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean config) {
        StatisticsAdBean bean = new StatisticsAdBean();
        // A null config still yields a bean, with these fields left at their defaults.
        if (config != null) {
            bean.setAdModule(config.getModuleId());
            bean.setAdModuleName(config.getModuleName());
            bean.setAdPosName(config.getAdPosName());
            bean.setAdPositionType(config.getAdPositionType());
            bean.setAdPositionTypeName(config.getAdPositionTypeName());
        }
        return bean;
    }

    /** 真实 ecpm */
    public double getTrueEcpm() {
        // Returns adEcpmReveal, not adEcpm; the two are set separately.
        return adEcpmReveal;
    }

    public void setBidRange(double low, double high) {
        bidPriceLow = low;
        bidPriceHigh = high;
    }

    /** 请求耗时 */
    public long getAdRequestTake() {
        // Meaningful only after both times are set; e.g. start 1000 and finish 1350 give 350.
        return finishRequestTime - startRequestTime;
    }
}
