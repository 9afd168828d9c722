/*
 * Returns the commerce server host, which is the same default host that BaseNetController uses.
 */
package com.xm.ark.base.net;

import com.obraren.tool.router.ToolRouter;

/**
 * 各业务服务器地址：取自应用的服务器设置
 */
public class NetSeverUtils {

    /**
     * 商业化（商品、订单）服务器地址
     */
    public static String getHostCommerceNew() {
        return ToolRouter.getInstance().getAppService().getDefaultHost();
    }
}
