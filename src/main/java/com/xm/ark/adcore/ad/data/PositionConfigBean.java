/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for every field, and
 * fastjson maps the JSON response onto them; the nested item describes one ad source entry.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;

/**
 * 广告位配置（服务端下发）：广告位信息、策略与各广告源的配置项
 */
@Data
public class PositionConfigBean {
    private int adPositionType;
    private String adPositionTypeName;
    private String adPosName;
    @JSONField(name = "vAdPosId")
    private String vAdPosId;
    private String cpAdPosId;
    private String stgId;
    private String limitStg;
    private String useLocalStgReason;
    /**
     * Excluded from JSON in both directions, so it never comes from the payload; the request code
     * sets it after parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean configFromCache;
    private boolean autoStrategy;
    private boolean bidStrategy;
    private int bidStrategyType;
    private List<PositionConfigItem> adConfig;
    private String moduleId;
    private String moduleName;
    private boolean enableCache;
    private boolean localCacheConfig;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;

    /**
     * 没有任何广告源配置项
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return adConfig == null || adConfig.isEmpty();
    }

    /**
     * 一个广告源的配置项：广告源、代码位、类型与价格
     */
    @Data
    public static class PositionConfigItem {
        private String adPlatform;
        private String adId;
        private int adType;
        private double adEcpm;
        private int priority;
        private int weight;
    }
}
