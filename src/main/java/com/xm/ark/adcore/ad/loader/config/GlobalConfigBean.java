/*
 * Models the global ad configuration that fastjson reads from JSON: ad pools, per-ad-type timing,
 * request-frequency and recycle switches, upload filters, win/loss prices, bid-cache settings and
 * per-platform impression limits. Fields with @JSONField read the named key, which often differs
 * from the Java name (wiPrice becomes winPrice, uploadMarkStatus becomes
 * onlySpecialGroupUploadStatistics). Nested static classes describe list elements and sub-objects.
 * Only PositionAdTypeConfig.createDefault and listToString contain logic.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {

    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_ENABLE = 1;

    @JSONField(name = "basePoolConfigList")
    public List<PoolConfig> basePoolConfigList;

    @JSONField(name = "highPoolConfigList")
    public List<PoolConfig> highPoolConfigList;

    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    @JSONField(name = "adReqFreqConfigDto")
    public FrequencyConfig adFrequencyConfig;

    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    @JSONField(name = "ksMediaId")
    public String ksMediaId;
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;
    @JSONField(name = "projectId")
    public String projectId;
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;

    /**
     * Because this is a boxed Integer, a missing uploadRate stays null rather than 0, so it must
     * be null-checked before unboxing.
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;

    /**
     * This is read from uploadMarkStatus and, being a primitive int, it is 0 when the key is
     * absent.
     */
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    @JSONField(name = "wiPrice")
    public String winPrice;

    @JSONField(name = "faPrice")
    public String lossPrice;

    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;

    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;

    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    public ChannelConcurrentConfig channelConcurrentConfig;

    public int waterfallDropNum;

    /**
     * These are plain public ints with no range checks, so nothing here keeps minConcurrent at or
     * below maxConcurrent.
     */
    public static class ChannelConcurrentConfig {
        public int minConcurrent;
        public int maxConcurrent;
        public int peakConcurrency;
        public int defaultConcurrency;
        public int currentConcurrency;
    }

    /**
     * Links an ad type and pool id to the position ids that the JSON lists under the singular key
     * positionId.
     */
    public static class PoolConfig {
        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "poolId")
        public String poolId;

        @JSONField(name = "positionId")
        public List<String> positionIds;
    }

    /**
     * Timing settings per ad type; configId is deprecated but is still read from the id key.
     */
    public static class PositionAdTypeConfig {
        @JSONField(name = "expireTime")
        public int expireTime;

        @JSONField(name = "id")
        @Deprecated
        public int configId;

        @JSONField(name = "overTime")
        public int overTime;

        @JSONField(name = "adType")
        public int adType;

        /**
         * Sets expireTime to 30 and overTime to 5 * 1000 = 5000; adType and configId stay 0, so
         * the default belongs to no particular ad type.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5 * 1000;
            return config;
        }
    }

    /**
     * Read from adReqFreqConfigDto. Some switches are booleans and others are ints; the Javadoc
     * marks cacheMonitorSwitch and backgroundMonitorSwitch as on at 1.
     */
    public static class FrequencyConfig {

        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        @JSONField(name = "shareStatus")
        public boolean shareStatus;

        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;

        /**
         * 高价未显回收参考字段和限制
         */
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<EcpmConfig> highPriceUnShowRecycleFields;

        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;

        /**
         * 展量控制-频控id上限
         */
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        @JSONField(name = "freqTime")
        public int freqTime;

        /**
         * 不参与共享的广告位id列表
         */
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;

        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        @JSONField(name = "clientBid")
        public boolean clientBid;

        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;

        /**
         * 填充流量
         */
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        /**
         * 共享ecpm限制价格
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        /**
         * 缓存检测开关（1 开）
         */
        @JSONField(name = "cacheMonitorSwitch")
        public int cacheMonitorSwitch;

        /**
         * 后台时仍检测缓存的开关（1 开）
         */
        @JSONField(name = "backgroundMonitorSwitch")
        public int backgroundMonitorSwitch;
    }

    /**
     * Appends one decrypt result before the loop, one after each element's toString and one at the
     * end. A null or empty list gives only the two outer pieces, and a null element throws
     * NullPointerException.
     */
    public static String listToString(List<?> configs) {
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        if (configs != null && configs.size() > 0) {
            for (Object config : configs) {
                builder.append(config.toString()).append(StringDecryptor.decrypt(""));
            }
        }
        builder.append(StringDecryptor.decrypt(""));
        return builder.toString();
    }

    /**
     * Impression limits for one ad position type, with one rule for each platform.
     */
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;

        /**
         * 平台规则
         */
        @JSONField(name = "platformLimits")
        public List<LimitedPlatform> platformLimits;
    }

    /**
     * One platform's rule inside an ImpressionLimit: the platform name is read from
     * limitedPlatform, together with a bidding-limit flag and a limit time whose unit the code
     * does not state.
     */
    public static final class LimitedPlatform {
        @JSONField(name = "limitedPlatform")
        public String platformName;
        /**
         * 是否限制竞价
         */
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
        /**
         * 上限时间
         */
        @JSONField(name = "limitedTime")
        public int limitedTime;
    }

    /**
     * An ecpm price per position type, used as the elements of highPriceUnShowRecycleFields; ecpm
     * is a boxed Double and can be null.
     */
    public static class EcpmConfig {
        @JSONField(name = "positionType")
        public int positionType;

        /**
         * ecpm 控制的价格
         */
        @JSONField(name = "ecpm")
        public Double ecpm;
    }
}
