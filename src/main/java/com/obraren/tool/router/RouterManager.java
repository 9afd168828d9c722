/*
 * Singleton giving product and app configuration from string resources; each getter builds a new
 * config object from the resource at call time, so nothing is cached and Utils must already hold
 * the application.
 */
package com.obraren.tool.router;

import com.belretro.distin.R;
import com.blankj.utilcode.util.Utils;

/**
 * 产品配置入口，产品 id 取自设置 prd_id
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public ProductConfig getProductConfig() {
        return new ProductConfig(Utils.getApp().getString(R.string.prd_id));
    }

    public AppConfig getAppConfig() {
        return new AppConfig(Utils.getApp().getString(R.string.app_channel));
    }

    /**
     * Immutable channel value taken from the app_channel resource.
     */
    public static class AppConfig {
        private final String channel;

        AppConfig(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }
    }

    public static class ProductConfig {
        private final String prdId;

        ProductConfig(String prdId) {
            this.prdId = prdId;
        }

        public String getPrdId() {
            return prdId;
        }
    }
}
