package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存池有新广告时的回调
 */
public interface AdCacheListener2 {
    void onAdCacheUpdated(int adPosition, double ecpm, long statisticsEcpm);
}
