/*
 * Base for feature network controllers. Each subclass names its feature, getUrl joins the host,
 * that name and an endpoint path into one address, and requestBuilder starts a SecurityNetRequest.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.router.ToolRouter;

/**
 * 各功能的网络请求基类：地址由服务器地址、功能名与接口路径组成
 */
public abstract class BaseNetController {

    protected Context mContext;

    public BaseNetController(Context context) {
        // Keeps only the application context, so a controller never holds the Activity it was
        // given; a null context stays null.
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * 功能名，接口地址的第一段
     */
    protected abstract String getFunName();

    protected String getHost() {
        return ToolRouter.getInstance().getAppService().getDefaultHost();
    }

    public String getUrl(String path) {
        StringBuilder url = new StringBuilder(getHost());
        for (String part : new String[]{getFunName(), path}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // A slash is added only when neither side has one, and empty parts are skipped: host
            // h, feature f and path p give h/f/p.
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !part.startsWith("/")) {
                url.append('/');
            }
            url.append(part);
        }
        return url.toString();
    }

    protected SecurityNetRequest.Builder requestBuilder() {
        return SecurityNetRequest.requestBuilder(mContext);
    }
}
