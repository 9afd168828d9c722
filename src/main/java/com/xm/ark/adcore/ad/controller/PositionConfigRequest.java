/*
 * Parameter object for one position config request, filled through its Builder and read field by
 * field by the request code in this package.
 */
package com.xm.ark.adcore.ad.controller;

import com.xm.ark.adcore.ad.listener.IConfigListener;

/**
 * 广告位配置请求
 */
public class PositionConfigRequest {
    String productId;
    String positionId;
    String sessionId;
    /**
     * Boxed so that null can mean no cache price; the request is then sent without that parameter.
     */
    Double cachePrice;
    int loadMode;
    int bidStrategyType;
    IConfigListener configListener;

    private PositionConfigRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 没有竞价策略的广告位，取用缓存后不必再请求配置
     */
    public static boolean shouldSkipRequest(int bidStrategyType) {
        // Example: a strategy type of 0 or any negative value yields true, while 1 and above yield
        // false.
        return bidStrategyType <= 0;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        /**
         * The builder fills a single instance and build returns that same object, so calling build
         * twice, or setting fields after build, changes the request that was already handed out.
         */
        private final PositionConfigRequest request = new PositionConfigRequest();

        public Builder productId(String productId) {
            request.productId = productId;
            return this;
        }

        public Builder positionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder sessionId(String sessionId) {
            request.sessionId = sessionId;
            return this;
        }

        public Builder cachePrice(Double cachePrice) {
            request.cachePrice = cachePrice;
            return this;
        }

        public Builder loadMode(int loadMode) {
            request.loadMode = loadMode;
            return this;
        }

        public Builder bidStrategyType(int bidStrategyType) {
            request.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder configListener(IConfigListener listener) {
            request.configListener = listener;
            return this;
        }

        public PositionConfigRequest build() {
            return request;
        }
    }
}
