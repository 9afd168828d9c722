/*
 * Persists ad configuration and display statistics in MMKV stores as fastjson strings and reads
 * them back. Each save method serialises a bean under a fixed key, and its matching load method
 * parses it. Most loaders report parse failures as an AdposErrorBean through AdStatisticsReporter,
 * while saves catch their exceptions and carry on. The three statistics loaders never return null:
 * they fall back to a fresh object stamped with the current time and holding empty concurrent
 * maps, so callers can change counts and pass the object back to the matching async save. Auto
 * strategies are also held in an in-memory map that is checked before disk, and an in-memory set
 * records blocked ad position ids for the life of the process.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AdRequestDispatcher;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.AdposErrorBean;
import com.xm.ark.adcore.utils.common.MmkvCache;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdSourceConfigConverter;
import unnamed.AdStatisticsReporter;

/**
 * 广告配置缓存
 */
public class AdConfigCache {
    /**
     * Every store name and key below is computed once, when the class loads, by passing a string
     * through StringDecryptor.decrypt.
     */
    public static final String PLACEHOLDER = StringDecryptor.decrypt("");
    /**
     * POSITION_STORE_NAME holds one entry per ad position id. CACHE_STORE_NAME keeps global
     * config, the global config wrapper, source ids, high-eCPM config and the three statistics
     * records, each under its own key.
     */
    private static final String POSITION_STORE_NAME = StringDecryptor.decrypt("");
    private static final String CACHE_STORE_NAME = StringDecryptor.decrypt("");
    private static final String GLOBAL_CONFIG_KEY = StringDecryptor.decrypt("");
    private static final String GLOBAL_CACHE_KEY = StringDecryptor.decrypt("");
    private static final String STRING_MAP_KEY = StringDecryptor.decrypt("");
    private static final String AD_SOURCE_ID_KEY = StringDecryptor.decrypt("");
    private static final String HIGH_ECPM_CONFIG_KEY = StringDecryptor.decrypt("");
    private static final String POSITION_STATS_KEY = StringDecryptor.decrypt("");
    private static final String TYPE_STATS_KEY = StringDecryptor.decrypt("");
    private static final String SOURCE_STATS_KEY = StringDecryptor.decrypt("");
    /**
     * AUTO_STRATEGY_KEY is used both as the MMKV key inside AUTO_STRATEGY_STORE_NAME and as the
     * key in memoryCache.
     */
    private static final String AUTO_STRATEGY_STORE_NAME = StringDecryptor.decrypt("");
    private static final String AUTO_STRATEGY_KEY = StringDecryptor.decrypt("");
    public static final String DEFAULT_VALUE = StringDecryptor.decrypt("");
    /**
     * 被拦截的adPositionId
     */
    private static final Set<String> blockedKeys = new HashSet<>();
    /**
     * Only AUTO_STRATEGY_KEY is ever written here, and no entry is removed, so once it is set
     * loadAutoStrategies stops reading disk for the rest of the process.
     */
    private static final Map<String, Object> memoryCache = new ConcurrentHashMap<>();

    /**
     * 转换并保存广告源ID配置
     *
     * @param sourcesConfig 广告源配置
     */
    public static void saveSourceIds(String sourcesConfig) {
        // A null or empty input leaves the stored source ids untouched, and an exception from the
        // converter is swallowed, so the previously stored value survives.
        try {
            if (!TextUtils.isEmpty(sourcesConfig)) {
                MmkvCache
                        .getMmkv(CACHE_STORE_NAME)
                        .encode(AD_SOURCE_ID_KEY, AdSourceConfigConverter.convert(sourcesConfig));
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 获取广告源显示次数
     *
     * @return 广告源显示次数统计
     */
    public static SourceShowStats loadSourceShowStats() {
        SourceShowStats result = null;
        String jsonString = null;
        try {
            jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(SOURCE_STATS_KEY);
            // When the key is absent, jsonString is null and fastjson returns null rather than
            // throwing, so this case falls through to the default below without an error report.
            result = JSON.parseObject(jsonString, SourceShowStats.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }
        // With no stored record, for example on first launch, the result has creationTime set to
        // the current millis and no counts.
        if (result == null) {
            result = new SourceShowStats();
            result.creationTime = System.currentTimeMillis();
            result.sourceShowCounts = new ConcurrentHashMap<>();
        }
        // A stored record without the map field parses with a null map, so the map is rebuilt here
        // and callers can put counts without null checks.
        if (result.sourceShowCounts == null) {
            result.sourceShowCounts = new ConcurrentHashMap<>();
        }
        return result;
    }

    public static class SourceShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCounts;
    }

    /**
     * 获取广告类型显示次数
     *
     * @return 广告类型显示次数统计
     */
    public static TypeShowStats loadTypeShowStats() {
        TypeShowStats result = null;
        String jsonString = null;
        try {
            jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(TYPE_STATS_KEY);
            result = JSON.parseObject(jsonString, TypeShowStats.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }

        // The default builds all three maps, so a brand-new record is immediately usable.
        if (result == null) {
            result = new TypeShowStats();
            result.creationTime = System.currentTimeMillis();
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
            result.todayTypeShowCountsExcludingBingomobi = new ConcurrentHashMap<>();
        }

        // Each map is repaired on its own, so a record saved with only some of the maps still
        // comes back with all three non-null.
        if (result.todayTypeShowCounts == null) {
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.totalTypeShowCounts == null) {
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCountsExcludingBingomobi == null) {
            result.todayTypeShowCountsExcludingBingomobi = new ConcurrentHashMap<>();
        }

        return result;
    }


    /**
     * The three maps are keyed by Integer, and each is stored under the JSON name given in its
     * annotation, for example totalTypeShowCounts under totalTypeShowCountMap.
     */
    public static class TypeShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountsExcludingBingomobi;
    }


    /**
     * 判断全局配置缓存是否已过期
     */
    public static boolean isGlobalCacheExpired() {
        // A null wrapper, meaning nothing was saved or parsing failed, counts as expired;
        // otherwise the decision is left to GlobalConfigCache.isExpired.
        GlobalConfigCache cache = loadGlobalConfigCache();
        if (cache == null) {
            return true;
        }

        return cache.isExpired();
    }


    /**
     * 保存StringMap
     */
    public static void saveStringMap(Map<String, String> data) {
        try {
            // STRING_MAP_KEY serves as both the MMKV store name and the key inside it, and
            // loadStringMap reads the same pair.
            MMKV mmkv = MmkvCache.getMmkv(STRING_MAP_KEY);
            mmkv.encode(STRING_MAP_KEY, JSON.toJSONString(data));
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 获取strategyID
     */
    public static String getStrategyId(String adPositionId) {
        // Returns stgId only when the cached config has an empty limitStg. A missing config or a
        // non-empty limitStg gives null, for example limitStg "x" with stgId "7" returns null.
        PositionConfigBean positionConfigBean = loadPositionConfig(adPositionId);
        if (positionConfigBean == null) {
            return null;
        }

        if (TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            return positionConfigBean.getStgId();
        }

        return null;
    }


    /**
     * 广告位配置缓存
     *
     * @param adPositionId              广告id
     * @param positionConfig            广告位配置
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean positionConfig) {
        try {
            // The ad position id is the MMKV key, so saving again for the same id overwrites the
            // previous config.
            String jsonString = JSON.toJSONString(positionConfig);
            MmkvCache.getMmkv(POSITION_STORE_NAME).encode(adPositionId, jsonString);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 保存广告位展示统计
     */
    public static void savePositionStatsAsync(PositionShowStats stats) {
        // Serialisation runs inside the worker task, so the JSON reflects the stats object as it
        // is when the task runs, not when this method was called.
        CommonCachedExecutors.runInThread(() -> {
            try {
                String jsonString = JSON.toJSONString(stats);
                MmkvCache.getMmkv(CACHE_STORE_NAME).encode(POSITION_STATS_KEY, jsonString);
            } catch (Exception ignored) {
                // do nothing
            }
        });
    }

    /**
     * 判断是否被拦截
     */
    public static boolean isBlocked(String adPositionId) {
        // This only reflects addBlocked calls made in the current process, because the set is
        // never persisted.
        return blockedKeys.contains(adPositionId);
    }

    /**
     * 加载广告位配置
     *
     * @param adPositionId 广告id
     * @return 广告位配置
     */
    public static PositionConfigBean loadPositionConfig(String adPositionId) {
        PositionConfigBean result = null;
        String jsonString = null;
        try {
            // Passing a null default makes a missing key return null straight away, without an
            // error report.
            jsonString = MmkvCache.getMmkv(POSITION_STORE_NAME).decodeString(adPositionId, null);
            if (jsonString == null) {
                return null;
            }

            result = JSON.parseObject(jsonString, PositionConfigBean.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.adposId = adPositionId;
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }
        // Only a successfully parsed bean is flagged; after a parse failure null is returned once
        // the error has been reported.
        if (result != null) {
            result.setConfigFromCache(true);
        }
        return result;
    }

    /**
     * 获取StringMap
     */
    public static Map<String, String> loadStringMap() {
        // No default map is built, so callers get null both when nothing is stored and when
        // parsing fails.
        Map<String, String> result = null;
        String jsonString = null;
        try {
            MMKV mmkv = MmkvCache.getMmkv(STRING_MAP_KEY);
            jsonString = mmkv.decodeString(STRING_MAP_KEY, null);
            result = JSON.parseObject(jsonString, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }

        return result;
    }

    /**
     * Checks only that the persisted string is non-empty. It neither parses the value nor consults
     * memoryCache, so right after cacheAutoStrategies it can still return false until the
     * background write completes.
     */
    public static boolean hasAutoStrategies() {
        String jsonString = null;
        try {
            MMKV mmkv = MmkvCache.getMmkv(AUTO_STRATEGY_STORE_NAME);
            jsonString = mmkv.decodeString(AUTO_STRATEGY_KEY, null);
            return !TextUtils.isEmpty(jsonString);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }
        return false;
    }

    /**
     * 保存广告开关一级
     *
     * @param configs 广告开关一级
     */
    public static void saveGlobalConfig(GlobalConfigBean configs) {
        // A null or empty config list is ignored, so an empty response cannot replace a previously
        // stored config.
        if (configs == null || configs.configs == null || configs.configs.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvCache.getMmkv(CACHE_STORE_NAME);
            String jsonString = JSON.toJSONString(configs);
            mmkv.encode(GLOBAL_CONFIG_KEY, jsonString);
        } catch (Exception e) {
            // do nothing
        }

        // Runs even if the write above failed, and stores the GlobalConfigCache wrapper that
        // isGlobalCacheExpired later reads.
        saveGlobalConfigCache(configs);
    }


    /**
     * Returns a map keyed by upper-cased platform and never null; it is empty when nothing is
     * stored or parsing fails. Entries with a null platform are skipped, and duplicates after
     * upper-casing keep the last one, so "abc" then "ABC" leaves only the second under "ABC".
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIds() {
        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            String jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(AD_SOURCE_ID_KEY);
            List<AdSourceIDConfig> configList = JSON.parseArray(jsonString, AdSourceIDConfig.class);
            if (configList != null) {
                for (AdSourceIDConfig config : configList) {
                    String platform = config.platform;
                    if (platform == null) {
                        continue;
                    }
                    configMap.put(platform.toUpperCase(), config);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return configMap;
    }

    /**
     * 保存广告类型显示统计
     */
    public static void saveTypeStatsAsync(TypeShowStats stats) {
        // As with the position stats, the type stats are serialised on the worker thread when the
        // task runs.
        CommonCachedExecutors.runInThread(() -> {
            try {
                String jsonString = JSON.toJSONString(stats);
                MmkvCache.getMmkv(CACHE_STORE_NAME).encode(TYPE_STATS_KEY, jsonString);
            } catch (Exception ignored) {
                // do nothing
            }
        });
    }

    public static void cacheAutoStrategies(AutoStrategyConfig models) {
        // A null config or an empty strategy list is ignored, leaving both the memory and disk
        // copies unchanged.
        if (models == null || models.getAutoStrategies() == null || models.getAutoStrategies().isEmpty()) {
            return;
        }
        // Memory is updated before dispatch, so any loadAutoStrategies call from this point
        // returns the new models even though the disk write happens later.
        memoryCache.put(AUTO_STRATEGY_KEY, models);
        AdRequestDispatcher.getInstance().dispatch(true);

        // Persisting runs on a global worker thread; a failure is printed and the in-memory copy
        // remains in use.
        ThreadUtils.runInGlobalWorkThread(() -> {
            try {
                MMKV mmkv = MmkvCache.getMmkv(AUTO_STRATEGY_STORE_NAME);
                String jsonString = JSON.toJSONString(models);
                mmkv.encode(AUTO_STRATEGY_KEY, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
                StringDecryptor.decrypt("");
                String message = StringDecryptor.decrypt("") + e;
            } finally {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        });
    }

    public static AutoStrategyConfig loadAutoStrategies() {
        // The in-memory copy wins over disk whenever it is present.
        Object cache = memoryCache.get(AUTO_STRATEGY_KEY);
        if (cache instanceof AutoStrategyConfig) {
            return (AutoStrategyConfig) cache;
        }

        AutoStrategyConfig result = null;
        String jsonString = null;
        try {
            MMKV mmkv = MmkvCache.getMmkv(AUTO_STRATEGY_STORE_NAME);
            jsonString = mmkv.decodeString(AUTO_STRATEGY_KEY, null);
            result = JSON.parseObject(jsonString, AutoStrategyConfig.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }

        // Only a non-null result is cached, so when nothing is stored on disk every call reads and
        // parses again.
        if (result != null) {
            memoryCache.put(AUTO_STRATEGY_KEY, result);
        }
        return result;
    }

    /**
     * Returns null when the config is absent or fails to parse; only the parse failure is
     * reported.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        HighEcpmPositionConfigBean result = null;
        String jsonString = null;
        try {
            jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(HIGH_ECPM_CONFIG_KEY, null);
            result = JSON.parseObject(jsonString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }
        return result;
    }

    /**
     * 获取广告开关一级缓存
     *
     * @return 广告开关一级
     */
    public static GlobalConfigBean loadGlobalConfig() {
        // Returns null when nothing is stored or parsing fails; a parse failure is reported along
        // with the raw string.
        GlobalConfigBean result = null;
        String jsonString = null;
        try {
            jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(GLOBAL_CONFIG_KEY, null);
            result = JSON.parseObject(jsonString, GlobalConfigBean.class);
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }
        return result;
    }

    /**
     * Unlike saveGlobalConfig there is no null or empty check, so every call overwrites the stored
     * value.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean configBean) {
        try {
            MMKV mmkv = MmkvCache.getMmkv(CACHE_STORE_NAME);
            String jsonString = JSON.toJSONString(configBean);
            mmkv.encode(HIGH_ECPM_CONFIG_KEY, jsonString);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Kept in memory only and lost on restart; adding an id that is already present has no effect.
     */
    public static void addBlocked(String adPositionId) {
        blockedKeys.add(adPositionId);
    }

    /**
     * 保存广告源显示统计
     */
    public static void saveSourceStatsAsync(SourceShowStats stats) {
        // The source stats are likewise serialised only when the worker task runs.
        CommonCachedExecutors.runInThread(() -> {
            try {
                String jsonString = JSON.toJSONString(stats);
                MmkvCache.getMmkv(CACHE_STORE_NAME).encode(SOURCE_STATS_KEY, jsonString);
            } catch (Exception e) {
                // do nothing
            }
        });
    }

    /**
     * Guaranteed non-null by the fallback below, which matches the annotation.
     */
    @NonNull
    public static PositionShowStats loadPositionStats() {
        PositionShowStats result = null;

        String jsonString = null;
        try {
            jsonString = MmkvCache.getMmkv(CACHE_STORE_NAME).decodeString(POSITION_STATS_KEY);
            // An empty or missing string skips parsing entirely, so absence is not reported as an
            // error.
            if (!TextUtils.isEmpty(jsonString)) {
                result = JSON.parseObject(jsonString, PositionShowStats.class);
            }
        } catch (Exception e) {
            AdposErrorBean errorBean = new AdposErrorBean();
            errorBean.resultInfo = jsonString;
            errorBean.errorType = StringDecryptor.decrypt("");
            AdStatisticsReporter.reportError(errorBean);
        }

        if (result == null) {
            // The default has creationTime set to the current millis and an empty count map.
            result = new PositionShowStats();
            result.creationTime = System.currentTimeMillis();
            result.positionShowCounts = new ConcurrentHashMap<>();
        }

        // A stored record without its map is repaired so callers can update counts directly.
        if (result.positionShowCounts == null) {
            result.positionShowCounts = new ConcurrentHashMap<>();
        }
        return result;
    }

    /**
     * positionShowCounts is keyed by string and stored as adPositionCurrentShowCountMap.
     */
    public static class PositionShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCounts;
    }


    /**
     * 缓存广告开关一级
     *
     * @param configs 广告开关一级
     */
    private static void saveGlobalConfigCache(GlobalConfigBean configs) {
        // This repeats the caller's guard, so an empty config list never produces a wrapper.
        if (configs == null || configs.configs == null || configs.configs.isEmpty()) {
            return;
        }

        // The wrapper, not the bare bean, is what loadGlobalConfigCache parses and what expiry is
        // judged on.
        GlobalConfigCache cache = new GlobalConfigCache(configs);

        try {
            MMKV mmkv = MmkvCache.getMmkv(CACHE_STORE_NAME);
            String jsonString = JSON.toJSONString(cache);
            mmkv.encode(GLOBAL_CACHE_KEY, jsonString);
        } catch (Exception e) {
            // do nothing
        }
    }


    /**
     * 获取广告开关一级缓存
     *
     * @return 广告开关一级
     */
    public static GlobalConfigCache loadGlobalConfigCache() {
        // Unlike the other loaders, this one reports nothing; an absent or unparseable value
        // simply yields null, which isGlobalCacheExpired treats as expired.
        GlobalConfigCache result = null;
        try {
            MMKV mmkv = MmkvCache.getMmkv(CACHE_STORE_NAME);
            String jsonString = mmkv.decodeString(GLOBAL_CACHE_KEY);
            result = JSON.parseObject(jsonString, GlobalConfigCache.class);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }
}
