/*
 * One access point to the ad source id configuration. Each getSourceConfigs call reads from
 * AdConfigCache again instead of keeping a copy.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/**
 * 服务端下发的广告源 id 配置，取自 AdConfigCache
 */
public final class AdConfigRegistry {
    private static final AdConfigRegistry INSTANCE = new AdConfigRegistry();

    private AdConfigRegistry() {
    }

    public static AdConfigRegistry getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getSourceConfigs() {
        return AdConfigCache.loadAdSourceIds();
    }
}
