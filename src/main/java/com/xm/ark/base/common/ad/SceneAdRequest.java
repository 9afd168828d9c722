package com.xm.ark.base.common.ad;

/**
 * 一次场景广告请求：广告位与场景
 */
public class SceneAdRequest {
    private final String adProductId;
    private final SceneAdPath sceneAdPath;

    public SceneAdRequest(String adProductId, SceneAdPath sceneAdPath) {
        this.adProductId = adProductId;
        this.sceneAdPath = sceneAdPath;
    }

    public String getAdProductId() {
        return adProductId;
    }

    public SceneAdPath getSceneAdPath() {
        return sceneAdPath;
    }
}
