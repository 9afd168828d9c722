/*
 * Singleton exposing one AppService whose getters read the network mode and host strings straight
 * from resources through the application held by Utils.
 */
package com.obraren.tool.router;

import com.belretro.distin.R;
import com.blankj.utilcode.util.Utils;

/**
 * 工具模块取应用配置的入口：服务器地址与网络环境取自设置
 */
public class ToolRouter {
    private static final ToolRouter INSTANCE = new ToolRouter();
    private final AppService appService = new AppService();

    public static ToolRouter getInstance() {
        return INSTANCE;
    }

    public AppService getAppService() {
        return appService;
    }

    public static class AppService {

        /** 0 为测试环境（alternate_host），其余为正式环境（server_host） */
        public int getNetMode() {
            return Utils.getApp().getResources().getInteger(R.integer.net_mode);
        }

        public String getAlternateHost() {
            return Utils.getApp().getString(R.string.alternate_host);
        }

        /**
         * Always the server_host resource, whatever getNetMode returns; choosing a host by mode is
         * left to callers.
         */
        public String getDefaultHost() {
            return Utils.getApp().getString(R.string.server_host);
        }
    }
}
