/*
 * Receives either a loaded position config, or a numeric failure code with a message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求回调
 */
public interface IConfigListener {
    void onBeanLoaded(PositionConfigBean config);

    void onFailed(int code, String msg);
}
