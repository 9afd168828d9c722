/*
 * Statistics for one ad-handling pass: times, status and error codes, request id, the related
 * StatisticsAdBean, and progress flags such as finished, cached and reported. Lombok's @Data
 * generates accessors, equals and hashCode from all fields. It skips any method already written by
 * hand, such as these getters and toString. The explicit no-argument constructor is the only
 * constructor.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.obraren.step_obraren.StringDecryptor;

import lombok.Data;

/**
 * 广告处理过程中的统计信息
 */
@Data
public class AdStatisticsRecord {

    /** 开始时间 */
    private long startTime;
    /** 结束时间 */
    private long endTime;
    /** 处理状态 */
    private int status;
    /** 错误码 */
    private int code;
    /** 请求ID */
    private String requestId;
    /**
     * Held by reference, so changes made to the bean elsewhere show up through getAdBean and in
     * toString.
     */
    private StatisticsAdBean adBean;
    /** 是否处理完成 */
    private volatile boolean finished;
    /** 是否使用缓存 */
    private boolean cached;
    /** 是否上报 */
    private boolean reported;
    /** 错误子码 */
    private int subCode;
    private boolean useLocalConfig;
    private String unitRequestType;
    private int fillCount;
    private int unitRequestNum;
    private int autoConfigWtfCount;
    private boolean pendingRelease;
    private boolean handled;
    private long configStartTime;
    private String chainType;

    public int getSubCode() {
        return subCode;
    }

    public AdStatisticsRecord(){
    }

    public StatisticsAdBean getAdBean() {
        return adBean;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        // Prints only the fields from startTime through subCode, in declaration order. Fields from
        // useLocalConfig onward are left out, as is anything that adBean's own toString omits.
        return StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + endTime + StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + requestId + StringDecryptor.decrypt("") + adBean + StringDecryptor.decrypt("") + finished + StringDecryptor.decrypt("") + cached + StringDecryptor.decrypt("") + reported + StringDecryptor.decrypt("") + subCode + StringDecryptor.decrypt("");
    }
}
