/*
 * Carries the display settings for an ad worker in plain mutable fields: the ViewGroup a banner
 * goes into, video tip text, the ad scene and a JSONObject of tracking data. Nothing is validated,
 * and the getter returns the same JSONObject instance that was set.
 */
package com.xm.ark.adcore.core;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * AdWorker 的展示参数：横幅容器、视频提示、场景与埋点数据
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String videoTips;
    private String adScene;
    private JSONObject eventDataJsonObject;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    /**
     * After this call getEventDataJsonObject returns null until a new object is set.
     */
    public void resetEventDataJsonObject() {
        eventDataJsonObject = null;
    }
}
