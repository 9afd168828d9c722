/*
 * ARouter implementation of IModuleSceneAdService. init stores the application context and reads
 * the Android ID flag from app resources. trackEvent and trackError pass events to
 * StatisticsManager, and errors always go under the name sdk_error. init must run before the other
 * methods, which use the stored context.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belretro.distin.R;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * IModuleSceneAdService 的实现：事件与错误交给 StatisticsManager 上报，设置取自应用配置
 */
@Route(path = "/scenead/SceneAdModuleService")
public class SceneAdModuleService implements IModuleSceneAdService {
    static final String EVENT_ERROR = "sdk_error";
    private Context context;
    private boolean disableAndroidId;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Read once here, so isDisableAndroidId keeps returning this value afterwards.
        disableAndroidId = context.getResources().getBoolean(R.bool.disable_android_id);
    }

    @Override
    public void trackError(JSONObject error) {
        StatisticsManager.getInstance(context).postEvent(EVENT_ERROR, error);
    }

    @Override
    public void trackEvent(String eventName, JSONObject data) {
        StatisticsManager.getInstance(context).postEvent(eventName, data);
    }

    @Override
    public boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    /** 此应用未接入 UROI 统计 SDK */
    @Override
    public boolean hasCsjUroiSdkInit() {
        return false;
    }

    @Override
    public int getSDKVersionCode() {
        // Read from resources on every call, not cached.
        return context.getResources().getInteger(R.integer.sdk_version_code);
    }

    /** 此应用没有配置不上传的事件 */
    @Override
    public List<String> getFilterUploadEventList() {
        return Collections.emptyList();
    }
}
