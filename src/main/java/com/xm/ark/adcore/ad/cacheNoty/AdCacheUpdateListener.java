/*
 * Callback for a newly cached ad, given the position, its ecpm and the statistics ecpm.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存池有新广告时的回调
 */
public interface AdCacheUpdateListener {
    void onAdCacheUpdated(int adPosition, double ecpm, long statisticsEcpm);
}
