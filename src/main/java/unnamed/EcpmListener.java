/*
 * Listener contract: it takes a ShowCallback, exposes a priority, and receives the showing loader
 * together with a callback.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告展示时收到其 ecpm 的监听者
 */
public interface EcpmListener {
    void registerCallback(ShowCallback callback);

    int getPriority();

    void onEcpmReport(AdLoader loader, ShowCallback callback);
}
