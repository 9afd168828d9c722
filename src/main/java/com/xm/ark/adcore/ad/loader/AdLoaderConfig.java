/*
 * Holds the settings for one ad loader: the worker, listener, context and parameters it reports
 * to, the position and request identity, scheduling data such as priority, retry count and pool
 * name, and flags for cache hits and show transfer. Lombok's @Data generates the getters and
 * setters that other loader code and this class's own toString use. copy() makes a shallow
 * duplicate, so the worker, listener, context, params and request info object are shared between
 * the original and the copy.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;

import lombok.Data;

/**
 * AdLoader单个实例的配置
 */

@Data
public class AdLoaderConfig {

	/** 广告AdWorker */
    private AdWorker adWorker;

    /** 请求类型 */
    private int requestType;

    /** 广告位ID */
    private String positionId;

    /** 请求的ID */
    private String requestId;

    /** 广告监听器 */
    @Nullable
	private IAdListener2 listener;

    /** Context */
    private Context context;

    /** params */
    private AdWorkerParams workerParams;

    /** 广告位的名称 */
    private String positionName;

    /** 优先级 */
    private int priority;

    /** 场景值 */
    private String scene;

    /** 是否做了show传递 */
    private boolean hasTransferShow;

    /** 广告池的名字 */
    private String poolName;

    /** 是否拿到缓存 */
    private boolean cacheHit;

    /** 任务重试次数 */
    private int retryCount;

    /** 补充的请求信息 */
    private SceneRequestInfo requestInfo;

    private String stgId;

    private int adPositionType;

    private String sessionId;

    /**
     * Joins decrypted label fragments with each getter's value, from adWorker through requestInfo;
     * stgId, adPositionType and sessionId are not part of the text.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + getAdWorker()
                + StringDecryptor.decrypt("") + getRequestType()
                + StringDecryptor.decrypt("") + getPositionId()
                + StringDecryptor.decrypt("") + getRequestId() + StringDecryptor.decrypt("")
                + getListener() + StringDecryptor.decrypt("") + getContext()
                + StringDecryptor.decrypt("") + getWorkerParams()
                + StringDecryptor.decrypt("") + getPositionName()
                + StringDecryptor.decrypt("") + getPriority()
                + StringDecryptor.decrypt("") + getScene()
                + StringDecryptor.decrypt("") + isHasTransferShow()
                + StringDecryptor.decrypt("") + getPoolName()
                + StringDecryptor.decrypt("") + isCacheHit()
                + StringDecryptor.decrypt("") + getRetryCount()
                + StringDecryptor.decrypt("") + getRequestInfo()
                + StringDecryptor.decrypt("");
    }

    /**
     * Extra request details attached to a config; state is volatile, so a write on one thread is
     * seen by reads on others, and it starts at 0. Because copy() passes the same instance on,
     * changes made through one config show up in its copies.
     */
    @Data
    public static class SceneRequestInfo {

        /** 状态量 */
        private volatile int state = 0;

        /** 来源 */
        private int type;

        /** 请求对象 */
        private SceneAdRequest request;

        /** 时间戳 */
        private long timestamp;

        /**
         * Follows the outer toString pattern, with decrypted fragments around state, type, request
         * and timestamp in that order.
         */
        @Override
        public String toString() {
            return StringDecryptor.decrypt("")
                    + getState() + StringDecryptor.decrypt("") + getType()
                    + StringDecryptor.decrypt("") + getRequest()
                    + StringDecryptor.decrypt("") + getTimestamp()
                    + StringDecryptor.decrypt("");
        }
    }
    
    /**
     * Assigns each of the 18 fields by reference, so a newly added field must also be added here,
     * or the copy keeps Java's default value for it.
     */
    public AdLoaderConfig copy() {
        AdLoaderConfig config = new AdLoaderConfig();
        config.adWorker = adWorker;
        config.requestType = requestType;
        config.positionId = positionId;
        config.requestId = requestId;
        config.listener = listener;
        config.context = context;
        config.workerParams = workerParams;
        config.positionName = positionName;
        config.priority = priority;
        config.scene = scene;
        config.hasTransferShow = hasTransferShow;
        config.poolName = poolName;
        config.cacheHit = cacheHit;
        config.retryCount = retryCount;
        config.requestInfo = requestInfo;
        config.stgId = stgId;
        config.adPositionType = adPositionType;
        config.sessionId = sessionId;
        return config;
    }
}
