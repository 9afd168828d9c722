/*
 * Immutable record of one loaded ad's position id, source name and ecpm; every field is set once
 * in the constructor and only read afterwards.
 */
package com.xm.ark.adcore.ad.data;

/**
 * 已加载广告的信息：代码位、广告源与价格
 */
public class AdInfo {
    private final String positionId;
    private final String source;
    private final double ecpm;

    public AdInfo(String positionId, String source, double ecpm) {
        this.positionId = positionId;
        this.source = source;
        this.ecpm = ecpm;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSource() {
        return source;
    }

    public double getEcpm() {
        return ecpm;
    }
}
