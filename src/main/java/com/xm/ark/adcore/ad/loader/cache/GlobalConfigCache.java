/*
 * Snapshot of a GlobalConfigBean plus the time it was taken and a lifetime in minutes, used to
 * decide when the stored global config must be requested again. The copying constructor clones
 * every public instance field by reflection and stamps the current time. It takes the lifetime
 * from the first per-type config with a positive expire time, otherwise from the default config.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 全局配置的缓存：配置本身与保存时间，超过有效期后需重新请求
 */
public class GlobalConfigCache extends GlobalConfigBean {
    public long saveTime;
    public int expireMinutes;

    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        // getFields returns only public fields, inherited ones included, so non-public fields of
        // the bean are not copied.
        for (java.lang.reflect.Field field : GlobalConfigBean.class.getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.get(bean));
                } catch (IllegalAccessException ignored) {
                    // 公有字段
                }
            }
        }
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
        // The long factor keeps the multiplication from int overflow; e.g. 30 minutes expires once
        // more than 1,800,000 ms have passed since saveTime.
        return System.currentTimeMillis() - saveTime > expireMinutes * 60_000L;
    }
}
