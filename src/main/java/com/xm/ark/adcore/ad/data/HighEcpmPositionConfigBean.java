/*
 * High ecpm pool config. Its success and error lists reuse the bottom pool item types, while the
 * nested item adds a boxed bid limit ecpm that may be null.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 高价池配置：成功与失败的广告位类型配置
 */
public class HighEcpmPositionConfigBean {
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> successItems;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorItems;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public Double bidLimitEcpm;
        public boolean success;
        public String errorMsg;

        public boolean isSuccess() {
            return success;
        }
    }
}
