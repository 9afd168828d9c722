/*
 * Holds one cache lookup: a position id, an optional AdLoader, the useCache, preload and
 * useSharePool flags, and an optional scene ad id and extra string. The nested Builder is the only
 * way to make one: of() takes the position id, the setters fill the rest, and build() copies every
 * field into a new request. The getters are package-private, so only classes in this cache package
 * can read a request. The pool caches here build one per call and hand it to queryAdLoader or
 * queryAdLoaders.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

public class AdLoaderRequest {

    /**
     * The flags default to false and the references default to null unless the Builder sets them.
     */
    private boolean useCache;

    private boolean preload;

    private String sceneAdId;

    private String positionId;

    private boolean useSharePool;

    private AdLoader loader;

    private String extra;

    boolean isUseCache() {
        return useCache;
    }

    AdLoader getLoader() {
        return loader;
    }

    String getSceneAdId() {
        return sceneAdId;
    }

    boolean isUseSharePool() {
        return useSharePool;
    }

    String getExtra() {
        return extra;
    }

    boolean isPreload() {
        return preload;
    }

    String getPositionId() {
        return positionId;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private AdLoaderRequest() {
    }

    public static final class Builder {
        private boolean useCache;
        private boolean preload;
        private String sceneAdId;
        private String positionId;
        private boolean useSharePool;
        private AdLoader loader;
        private String extra;

        /**
         * The position id is the one value a caller must give; of() wraps this constructor.
         */
        private Builder(String positionId) {
            this.positionId = positionId;
        }

        public static Builder of(String positionId) {
            return new Builder(positionId);
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder setUseSharePool(boolean useSharePool) {
            this.useSharePool = useSharePool;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setSceneAdId(String sceneAdId) {
            this.sceneAdId = sceneAdId;
            return this;
        }

        public Builder setLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Copies field by field into a fresh request, so calling a setter on the Builder
         * afterwards leaves requests already built unchanged.
         */
        public AdLoaderRequest build() {
            AdLoaderRequest target = new AdLoaderRequest();
            target.positionId = this.positionId;
            target.extra = this.extra;
            target.sceneAdId = this.sceneAdId;
            target.loader = this.loader;

            target.useCache = this.useCache;

            target.preload = this.preload;
            target.useSharePool = this.useSharePool;
            return target;
        }
    }
}
