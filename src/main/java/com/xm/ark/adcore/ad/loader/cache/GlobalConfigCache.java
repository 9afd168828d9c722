package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 全局配置的缓存时间：超过有效期后需重新请求
 */
public class GlobalConfigCache {
    public long saveTime;
    public int expireMinutes;

    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        saveTime = System.currentTimeMillis();
        expireMinutes = GlobalConfigBean.PositionAdTypeConfig.createDefault().expireTime;
        if (bean.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig config : bean.configs) {
                if (config.expireTime > 0) {
                    expireMinutes = config.expireTime;
                    break;
                }
            }
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - saveTime > expireMinutes * 60_000L;
    }
}
