/*
 * An ad request keyed by a fixed product id, with an optional SceneAdPath that can be set or
 * replaced later.
 */
package com.xm.ark.base.common.ad;

/**
 * 广告请求：广告位（或产品）id 与来源路径
 */
public class SceneAdRequest {
    private final String adProductId;
    private SceneAdPath adPath;

    /**
     * With this constructor adPath stays null until setAdPath is called.
     */
    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        this.adPath = adPath;
    }

    public String getAdProductId() {
        return adProductId;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
