/*
 * Holds the check for whether an auto-strategy config has any strategies, plus the bid result
 * fields that a chosen strategy yields.
 */
package com.xm.ark.adcore.ad.loader.manager;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.BidConfig;

/**
 * 自动策略竞价结果
 */
public final class AutoStrategySelector {

    private AutoStrategySelector() {
    }

    /** 有可用的自动策略 */
    public static boolean hasStrategy(AutoStrategyConfig config) {
        // A null config, a null list and an empty list all count as no strategy.
        return config != null && config.getAutoStrategies() != null && !config.getAutoStrategies().isEmpty();
    }

    public static class BidResult {
        public String bidSourceId;
        public double bidPrice;
        public String strategyVersion;
        public BidConfig.BidLevel bidLevel;
    }
}
