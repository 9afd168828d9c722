/*
 * Holder for the list of position configs that make up the auto strategies; the list stays null
 * until it is set.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 自动策略配置
 */
public class AutoStrategyConfig {
    private List<PositionConfigBean> autoStrategies;

    public List<PositionConfigBean> getAutoStrategies() {
        return autoStrategies;
    }

    public void setAutoStrategies(List<PositionConfigBean> autoStrategies) {
        this.autoStrategies = autoStrategies;
    }
}
