/*
 * Process-wide singleton holding the global ad config. requestConfig posts a request, and a
 * successful non-null reply goes through onGlobalConfig, which keeps it in memory, persists it to
 * AdConfigCache and loads impression limits from it. Until then getGlobalConfig falls back to the
 * persisted copy, so getStratifyConfig and EcpmThresholdConfig may see a config from an earlier
 * run or null. It also records which positions fetched their config from the server during this
 * run, and reads the product-id to position-id map from the stored string table.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.loader.AdImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.obraren.tool.network.CommonParams;

/**
 * 广告全局配置：向服务端请求、保存并在内存中持有；记录哪些广告位的配置已从服务端取到
 */
public final class AdLoaderConfigManager {
    private static final AdLoaderConfigManager INSTANCE = new AdLoaderConfigManager();

    /**
     * Volatile so writes made in the response callback are visible to readers on any thread.
     */
    private volatile GlobalConfigBean globalConfig;
    private volatile boolean configLoaded;
    private volatile boolean requesting;
    private volatile boolean strategyConfigLoaded;
    /**
     * Concurrent set filled by markPositionFetched; it lives only in memory, so each run starts
     * empty and isUseLocalConfig reports the cached config until a position is marked.
     */
    private final Set<String> fetchedPositions = ConcurrentHashMap.newKeySet();

    private AdLoaderConfigManager() {
    }

    public static AdLoaderConfigManager getInstance() {
        return INSTANCE;
    }

    /** 产品 id 与广告位 id 的对照保存在配置的字符串表里 */
    public boolean isProductId(String id) {
        Map<String, String> map = AdConfigCache.loadStringMap();
        // An id counts as a product id only when the map holds a non-empty value for it; a null id
        // or a missing map gives false.
        return id != null && map != null && !TextUtils.isEmpty(map.get(id));
    }

    public String getPositionIdByProductId(String productId) {
        Map<String, String> map = AdConfigCache.loadStringMap();
        return map == null ? null : map.get(productId);
    }

    /** 该广告位本次运行还未从服务端取到配置，用的是本地缓存 */
    public boolean isUseLocalConfig(String positionId) {
        return !fetchedPositions.contains(positionId) && AdConfigCache.loadPositionConfig(positionId) != null;
    }

    public void markPositionFetched(String positionId) {
        fetchedPositions.add(positionId);
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public GlobalConfigBean getGlobalConfig() {
        // Falls back to the persisted config when nothing has arrived in this run; returns null if
        // neither exists.
        return globalConfig != null ? globalConfig : AdConfigCache.loadGlobalConfig();
    }

    /**
     * 请求全局配置：成功后保存、载入展示频控规则
     */
    public void requestConfig() {
        // Drops the call while a request is in flight; the flag is cleared on both success and
        // failure so a later call can retry.
        if (requesting) {
            return;
        }
        requesting = true;
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .execute(new IResponse<GlobalConfigBean>() {
                    @Override
                    public void onSuccess(GlobalConfigBean bean) {
                        requesting = false;
                        // A null body only clears the flag: nothing is stored and configLoaded
                        // stays as it was.
                        if (bean != null) {
                            onGlobalConfig(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        requesting = false;
                    }
                });
    }

    public void onGlobalConfig(GlobalConfigBean bean) {
        globalConfig = bean;
        configLoaded = true;
        AdConfigCache.saveGlobalConfig(bean);
        AdImpressionLimiter.loadConfig(bean);
    }

    public void onStrategyConfigLoaded() {
        strategyConfigLoaded = true;
    }

    public boolean isStrategyConfigLoaded() {
        return strategyConfigLoaded;
    }

    /**
     * 分层加载配置：最优等待时间取全局配置里该广告位类型的超时时间
     */
    public StratifyConfig getStratifyConfig(int positionType) {
        StratifyConfig config = new StratifyConfig();
        // Starts from the default type config's timeout; each entry matching positionType with a
        // positive overTime replaces it, so when several match, the last in the list wins.
        config.stratifyBestWaiting = GlobalConfigBean.PositionAdTypeConfig.createDefault().overTime;
        GlobalConfigBean global = getGlobalConfig();
        if (global != null && global.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig typeConfig : global.configs) {
                if (typeConfig.adType == positionType && typeConfig.overTime > 0) {
                    config.stratifyBestWaiting = typeConfig.overTime;
                }
            }
        }
        return config;
    }

    public static class StratifyConfig {
        public int stratifyBestWaiting;
    }
}
