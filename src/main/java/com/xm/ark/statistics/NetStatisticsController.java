/*
 * Sends a named JSON statistics event through StatisticsClient with the controller's context.
 * sendEvent runs on the calling thread and postEventInThread runs on a background thread.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

import org.json.JSONObject;

import unnamed.StatisticsClient;

/**
 * <p>统计上传控制器</p>
 */

public class NetStatisticsController extends BaseNetController {


    protected NetStatisticsController(Context context) {
        super(context);
    }

    private void doSendEvent(String name, JSONObject data) {
        sendEvent(name, data);
    }

    /**
     * The task captures the same name and data objects, and this method returns before the upload
     * runs.
     */
    public void postEventInThread(final String name, final JSONObject data) {
        ThreadUtils2.executeInBackground(() -> doSendEvent(name, data));
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    /**
     * 发送统计上报
     */
    public void sendEvent(String name, JSONObject data) {
        StatisticsClient
                .getInstance(mContext)
                .uploadEvent(name, data);
    }

}
