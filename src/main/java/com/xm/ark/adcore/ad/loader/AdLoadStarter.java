/*
 * Builds the load chain for one ad position from its configuration. The config items are copied
 * and sorted by descending eCPM, and each is turned into a loader by unnamed.AdLoaderFactory with
 * its own AdLoaderCallback. The loaders are added to a new AdLoadController in that order. A
 * position with auto strategy gets the controller wrapped in an AdLoadState, and a position whose
 * items produce no loader yields null.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按广告位配置建加载链：每个配置项由该广告源的加载器工厂（unnamed.AdLoaderFactory）造一个加载器
 */
public final class AdLoadStarter {

    private AdLoadStarter() {
    }

    /**
     * @return 加载链；配置里没有可用的加载器时为 null
     */
    public static AdLoadController startWithParams(LoadParams params) {
        // A missing config or item list yields null, so callers must check the result.
        PositionConfigBean config = params.config;
        if (config == null || config.getAdConfig() == null) {
            return null;
        }
        // The items are copied before sorting, so the list held by the config keeps its order.
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>(config.getAdConfig());
        // Comparing b to a sorts the highest price first; prices 5.0, 12.5 and 8.0 become 12.5,
        // 8.0 and 5.0.
        Collections.sort(items, (a, b) -> Double.compare(b.getAdEcpm(), a.getAdEcpm()));
        AdWorker worker = params.worker;
        AdLoadController controller = new AdLoadController(worker, worker.getAdListener(), worker.getPositionId(), params.sessionId);
        controller.cacheKey = worker.getCacheKey();
        controller.label = config.getAdPosName();
        for (PositionConfigBean.PositionConfigItem item : items) {
            // When the SDK params are absent the source is null, and the factory receives null.
            AdSource source = AdCoreSdk.getSceneAdParams() == null ? null
                    : AdSourceManager.getInstance(AdCoreSdk.getSceneAdParams()).getSource(item.getAdPlatform());
            // Each loader gets its own callback. The callback's loader field is set only after the
            // factory succeeds, because the factory needs the callback first.
            AdLoaderCallback callback = new AdLoaderCallback();
            AdLoader loader = unnamed.AdLoaderFactory.create(params.context, source, item, callback, worker.getParams(), worker.getPositionId());
            // Items the factory cannot turn into a loader are skipped without affecting the
            // others.
            if (loader == null) {
                continue;
            }
            callback.loader = loader;
            loader.setPositionType(config.getAdPositionType());
            controller.addLoader(loader);
        }
        // No usable loader at all gives null instead of an empty chain.
        if (controller.loaders.isEmpty()) {
            return null;
        }
        return config.isAutoStrategy() ? new AdLoadState(controller) : controller;
    }

    /**
     * Holder for one start request; startWithParams reads only context, worker, config and
     * sessionId.
     */
    public static class LoadParams {
        public String sessionId;
        public String productId;
        public boolean fromPreload;
        public Context context;
        public AdWorker worker;
        public PositionConfigBean config;
        public SceneAdRequest request;
        public long elapsedMs;
    }
}
