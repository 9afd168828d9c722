/*
 * Reads the shared-pool switch and ecpm threshold from the current global config's frequency
 * settings on every call, so values follow whatever AdLoaderConfigManager holds. A missing config
 * means disabled and no threshold.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * 共享池转入高价池的 ecpm 门槛：全局配置的请求频控里共享开关与共享 ecpm 限价
 */
public final class EcpmThresholdConfig {

    private EcpmThresholdConfig() {
    }

    private static GlobalConfigBean.FrequencyConfig frequencyConfig() {
        GlobalConfigBean global = AdLoaderConfigManager.getInstance().getGlobalConfig();
        return global == null ? null : global.adFrequencyConfig;
    }

    public static boolean isEnabled() {
        GlobalConfigBean.FrequencyConfig config = frequencyConfig();
        return config != null && config.shareStatus;
    }

    public static Double getThreshold() {
        GlobalConfigBean.FrequencyConfig config = frequencyConfig();
        // Returns null rather than a default, so callers must check before unboxing.
        return config == null ? null : config.shareEcpm;
    }
}
