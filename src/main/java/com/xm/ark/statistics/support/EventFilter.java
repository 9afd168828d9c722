package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * 决定一个统计事件是否不上传
 */
public interface EventFilter {

    /** 返回 true 时该事件不上传 */
    boolean shouldFilter(String eventName, JSONObject eventData);
}
