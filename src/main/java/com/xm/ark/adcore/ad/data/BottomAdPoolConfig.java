/*
 * Groups bottom pool position configs into successful and failed lists; each item extends the
 * position config with a pool id, a success flag and an error message.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 底价池配置
 */
public class BottomAdPoolConfig {
    /**
     * Either list stays null when the no-argument constructor is used.
     */
    public List<SuccessPositionConfigItem> successItems;
    public List<ErrorPositionConfigItem> errorItems;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> successItems, List<ErrorPositionConfigItem> errorItems) {
        this.successItems = successItems;
        this.errorItems = errorItems;
    }

    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        public String adPoolId;
        public boolean success;
        public String errorMsg;

        public String getAdPoolId() {
            return adPoolId;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;

        public SuccessPositionConfigItem() {
            // Successful items mark themselves as successful on construction, while error items
            // keep the default false.
            success = true;
        }
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
