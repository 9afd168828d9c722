/*
 * Declares the operations an ad integration exposes: lifecycle calls that take the Application
 * (init, attach, start, stop, release), ad requests and preloading, cache clearing, and settings
 * such as channel, privacy and debug mode. Results come back through IResponse callbacks instead
 * of return values: Object for an ad, Boolean for permission and reporting, JSONObject for fetched
 * config.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.tool.network.response.IResponse;

public interface AdService {
    void init(Application application);

    void requestAd(Context context, boolean async, String sceneId, boolean interactionAdHalfScreen, IResponse<Object> callback);

    void preloadAd(Application application);

    void clearCache(Context context);

    void release();

    void attach(Application application);

    void setPrivacyMode(Application application, boolean enable);

    void checkPermission(Context context, final IResponse<Boolean> callback);

    void reportResult(final IResponse<Boolean> callback);

    SceneAdParams getSceneAdParams(Application application);

    void fetchConfig(IResponse<JSONObject> response);

    void setChannel(String channel);

    void setDebugMode(Application application, boolean isDebug);

    void start(Application application);

    void stop();
}
