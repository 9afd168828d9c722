/*
 * Holds one BottomAdPoolConfig item, set at construction and only read afterwards. The field is
 * final, so a wrapper can never point to another item.
 */
package com.xm.ark.adcore.core.bean;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;

/**
 * Wraps a bottom ad pool config item
 */
public class BottomAdConfigWrapper {

    private final BottomAdPoolConfig.BottomAdPoolConfigItem configItem;

    public BottomAdConfigWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem configItem) {
        this.configItem = configItem;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getConfigItem() {
        return configItem;
    }

}
