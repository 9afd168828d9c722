/*
 * Keeps the most recently fetched high-price pool configuration and a per-key miss counter in one
 * process-wide instance. requestHighEcpmConfig posts the request. On a non-null reply it stores
 * the bean, persists it through AdConfigCache and hands it to BottomAdPoolManager, and only then
 * passes the success items to the listener, so later isHighEcpmEnabled calls see the new
 * configuration. A null reply goes down the failure path. shouldRequestConfig decides from an
 * earlier bean whether a new request is needed. missCounts is a ConcurrentHashMap, so markMissed
 * may be called from any thread.
 */
package com.xm.ark.adcore.ad.loader;

import com.alibaba.fastjson.JSON;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 高价池配置：请求、保存并交给底价池管理；记录高价池未命中的次数
 */
public final class AdLoadScheduler {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final AdLoadScheduler INSTANCE = new AdLoadScheduler();

    /**
     * Null until the first successful reply and written only by the request callback. It is
     * volatile so a reader on another thread sees the whole replaced bean.
     */
    private volatile HighEcpmPositionConfigBean highEcpmConfig;
    private final Map<String, Integer> missCounts = new ConcurrentHashMap<>();

    private AdLoadScheduler() {
    }

    public static AdLoadScheduler getInstance() {
        return INSTANCE;
    }

    /** 该广告位类型有成功的高价池配置 */
    public boolean isHighEcpmEnabled(String positionId, PositionConfigBean config) {
        // The volatile field is read once into a local, so the null checks and the loop work on
        // the same bean even if a reply replaces it meanwhile.
        HighEcpmPositionConfigBean bean = highEcpmConfig;
        if (config == null || bean == null || bean.successItems == null) {
            return false;
        }
        for (PositionConfigBean item : bean.successItems) {
            // Matching uses the ad position type only: any success item whose type equals the
            // given config's type enables the high-price pool.
            if (item.getAdPositionType() == config.getAdPositionType()) {
                return true;
            }
        }
        return false;
    }

    public void markMissed(String key) {
        // merge stores 1 for a new key and otherwise adds 1 atomically, so concurrent misses on
        // the same key are all counted; three calls give 3.
        missCounts.merge(key, 1, Integer::sum);
    }

    public int getMissCount(String key) {
        Integer count = missCounts.get(key);
        // A key that was never marked reads as 0 rather than null.
        return count == null ? 0 : count;
    }

    /** 没有配置或上次配置有失败项时需要重新请求 */
    public boolean shouldRequestConfig(HighEcpmPositionConfigBean config) {
        // Returns true for a null bean, a missing or empty success list, or any error item. For
        // example, two success items and one error item still trigger a new request.
        return config == null || config.successItems == null || config.successItems.isEmpty()
                || (config.errorItems != null && !config.errorItems.isEmpty());
    }

    public void requestHighEcpmConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .execute(new IResponse<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean bean) {
                        // A null body is treated as a failure, so the listener gets onFail with a
                        // null message instead of an empty success.
                        if (bean == null) {
                            onFailure(null, null);
                            return;
                        }
                        // The memory field is set first, then the persisted cache, then the bottom
                        // pool manager, and the listener is called last. A listener reacting to
                        // success therefore already finds the new configuration everywhere.
                        highEcpmConfig = bean;
                        AdConfigCache.saveHighEcpmConfig(bean);
                        BottomAdPoolManager.getInstance().updateConfig(bean);
                        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
                        if (bean.successItems != null) {
                            // fastjson serialises the success items and parses them back as
                            // HighEcpmPositionConfigItem, matching properties by name. When
                            // successItems is null the listener receives an empty list.
                            items = JSON.parseArray(JSON.toJSONString(bean.successItems), HighEcpmPositionConfigBean.HighEcpmPositionConfigItem.class);
                        }
                        if (listener != null) {
                            listener.onSuccess(items);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure leaves highEcpmConfig untouched, so the previous configuration
                        // stays in effect.
                        if (listener != null) {
                            listener.onFail(msg);
                        }
                    }
                });
    }

    /** 开始预加载：先取高价池配置，再补足底价池 */
    public void startLoad(int queueSize) {
        // Delegates entirely to BottomAdPoolManager.
        BottomAdPoolManager.getInstance().loadHighEcpmConfig();
    }
}
