/*
 * Singleton that posts to the backend for two things: the preload position list and one position's
 * config. A fetched config is marked as not from cache, stored locally, and its position marked as
 * fetched before the listener sees it. On any failure, including an empty response, the stored
 * config is offered instead; the listener gets a numeric error code only when no stored config
 * exists.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfigManager;

/**
 * 向服务端请求广告位配置：成功时保存并回调；失败时有本地缓存就用缓存，否则回调失败
 */
public class PreLoadController {
    private static volatile PreLoadController instance;

    private PreLoadController() {
    }

    /**
     * Double-checked creation; the volatile field makes the built instance visible to other
     * threads.
     */
    public static PreLoadController getInstance(Context context) {
        if (instance == null) {
            synchronized (PreLoadController.class) {
                if (instance == null) {
                    instance = new PreLoadController();
                }
            }
        }
        return instance;
    }

    /**
     * 请求预加载列表
     */
    public void fetchPreLoadConfig(ICommonRequestListener<PreLoadBean> listener) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .execute(new IResponse<PreLoadBean>() {
                    @Override
                    public void onSuccess(PreLoadBean bean) {
                        // A response without a position list is reported as a failure with a null
                        // message, so onSuccess callers can rely on positionList being non-null.
                        if (bean == null || bean.positionList == null) {
                            listener.onFail(null);
                        } else {
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        listener.onFail(msg);
                    }
                });
    }

    public void request(PositionConfigRequest request) {
        // Position, session, load mode and strategy type are always sent; product id and cache
        // price are added only when they are set.
        RequestBuilder builder = Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .addParam("adPosId", request.positionId)
                .addParam("sessionId", request.sessionId)
                .addParam("loadMode", request.loadMode)
                .addParam("bidStrategyType", request.bidStrategyType);
        if (request.productId != null) {
            builder.addParam("productId", request.productId);
        }
        if (request.cachePrice != null) {
            builder.addParam("cachePrice", request.cachePrice);
        }
        builder.execute(new IResponse<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                // A null body takes the same path as a network failure with code "-1", so the
                // stored-config fallback still applies.
                if (config == null) {
                    onFailure("-1", null);
                    return;
                }
                // The config is saved and the position marked as fetched before the listener runs,
                // so code reacting to onBeanLoaded already sees both.
                config.setConfigFromCache(false);
                AdConfigCache.savePositionConfig(request.positionId, config);
                AdLoaderConfigManager.getInstance().markPositionFetched(request.positionId);
                if (request.configListener != null) {
                    request.configListener.onBeanLoaded(config);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Without a listener a failure is dropped entirely, and the stored config is not
                // even read.
                if (request.configListener == null) {
                    return;
                }
                PositionConfigBean cached = AdConfigCache.loadPositionConfig(request.positionId);
                if (cached != null) {
                    // The failure message is stored on the cached config, so the listener can tell
                    // that it received a fallback and why.
                    cached.setUseLocalStgReason(msg);
                    request.configListener.onBeanLoaded(cached);
                    return;
                }
                int statusCode;
                // Example: code "404" becomes 404, while a non-numeric code such as "timeout"
                // becomes -1.
                try {
                    statusCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    statusCode = -1;
                }
                request.configListener.onFailed(statusCode, msg);
            }
        });
    }
}
