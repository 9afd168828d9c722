package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存：按广告 id 记下已加载广告的统计信息
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, StatisticsAdBean> statisticsBeans = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void putStatisticsBean(String adId, StatisticsAdBean bean) {
        statisticsBeans.put(adId, bean);
    }

    /**
     * @return 该广告的统计信息，未记录（或 adId 为空）时为 null
     */
    public StatisticsAdBean getStatisticsBean(String adId) {
        return adId == null ? null : statisticsBeans.get(adId);
    }
}
