package com.xm.ark.statistics.support;

/**
 * 统计事件的过滤器
 */
public interface StatEventFilter extends EventFilter {
}
