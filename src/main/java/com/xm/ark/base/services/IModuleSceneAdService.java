/*
 * Service that the ad SDK module offers to other modules through ARouter: event and error
 * tracking, plus a few settings.
 */
package com.xm.ark.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告 SDK 模块对其他模块提供的统计与设置服务
 */
public interface IModuleSceneAdService extends IProvider {

    void trackError(JSONObject error);

    void trackEvent(String eventName, JSONObject data);

    /** 应用不允许读取 Android ID 时为 true，此时统计事件先缓存 */
    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    int getSDKVersionCode();

    /** 配置为不上传的统计事件名 */
    List<String> getFilterUploadEventList();
}
