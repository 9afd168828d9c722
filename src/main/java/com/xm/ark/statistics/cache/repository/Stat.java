/*
 * A public mutable record for one cached statistics event and its upload flags.
 */
package com.xm.ark.statistics.cache.repository;

/**
 * 一条待上传的统计事件
 */
public class Stat {
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
