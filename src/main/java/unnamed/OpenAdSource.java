/*
 * An AdSource that reports its type under a decrypted name and initializes the ad SDK with the app
 * id taken from the scene parameters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.step_obraren.StringDecryptor;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 接入的广告网络 SDK（stubs/adsdk）的广告源：以应用 id 初始化 SDK；注册名与 AdLoaderFactory 比较的名称相同
 */
public class OpenAdSource extends AdSource {
    public static final String NAME = StringDecryptor.decrypt("");

    @Override
    public String getSourceType() {
        return NAME;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // Null parameters give a null app id. The SDK init runs either way, and success depends
        // only on whether the id is empty, so null or "" reports a failed init.
        String appId = sceneAdParams == null ? null : sceneAdParams.getCsjAppId();
        TTAdSdk.init(context, appId);
        if (TextUtils.isEmpty(appId)) {
            initFailed();
        } else {
            initSucceed();
        }
    }
}
