/*
 * Mutable record of one ad load: timing, identifiers, result and error details, price and ecpm,
 * and click and fill state. Callers fill it in through setters and read it back through getters.
 * classifyError stores an error code and derives an error level from it. Two durations come from
 * the stored times: getDuration uses the nullable endTime, and getLoadDuration subtracts startTime
 * from loadEndTime.
 */
package com.xm.ark.adcore.ad.statistics.bean;

public class AdLoadReport {
    private long startTime;
    private int adIndex;
    private String pageName;
    private String adSource;
    private String posId;
    private String adPosId;
    private int resultCode;
    private String traceId;
    private String resultMessage;

    private int errorCode;
    private int errorLevel;
    private String errorMsg;

    private String appId;
    private String deviceId;
    private String sourceName;
    private double ecpm;
    private boolean clicked;
    private boolean success;

    /**
     * Boxed so that null can mean no end time has been set. getDuration relies on this to return
     * -1.
     */
    private Long endTime;
    /**
     * Primitive, so it defaults to 0 until setLoadEndTime is called.
     */
    private long loadEndTime;
    private long showTime;

    /**
     * Boxed, so it has three states: null when never set, true, or false.
     */
    private Boolean filled;

    private int retryCount;

    private int networkType;
    private String sessionId;

    private String appVersion;

    private double price;

    private int positionIndex;

    /**
     * Always overwrites both errorCode and errorLevel, and the level depends only on the code.
     * Example: 507 gives level 1, 509 gives level 2, 1200 gives level 3, and 404 gives level 4.
     */
    public void classifyError(int errorCode) {
        setErrorCode(errorCode);
        switch (errorCode) {
            // Level 1 covers 501 to 504, 506 and 507; the order of the case labels does not
            // matter.
            case 503:
            case 501:
            case 502:
            case 504:
            case 507:
            case 506:
                setErrorLevel(1);
                break;
            // Level 2 covers 500, 505 and 509.
            case 500:
            case 509:
            case 505:
                setErrorLevel(2);
                break;
            default:
                // Any unlisted code of 1000 or more gets level 3. Every other unlisted code,
                // including zero and negatives, gets level 4.
                if (errorCode >= 1000) {
                    setErrorLevel(3);
                } else {
                    setErrorLevel(4);
                }
                break;
        }
    }

    public Boolean getFilled() {
        return filled;
    }


    public void setFilled(Boolean filled) {
        this.filled = filled;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPosId() {
        return posId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * With startTime 1000 and endTime 1350 this returns 350. With endTime null it returns -1,
     * whatever startTime is.
     */
    public long getDuration() {
        // The null check comes first, so unboxing endTime cannot throw here.
        return endTime != null ? endTime - startTime : -1;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Sets only the code and leaves errorLevel as it was; classifyError sets both together.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }


    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public void setShowTime(long ts) {
        this.showTime = ts;
    }


    public String getSourceName() {
        return sourceName;
    }


    public void setAppVersion(String ver) {
        appVersion = ver;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPositionIndex(int index) {
        this.positionIndex = index;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public int getErrorLevel() {
        return errorLevel;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    public long getShowTime() {
        return showTime;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public double getPrice() {
        return price;
    }

    public String getAdSource() {
        return adSource;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setLoadEndTime(long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    /**
     * No unset check here. With loadEndTime still 0 and startTime 1000, this returns -1000; after
     * setLoadEndTime(1400) it returns 400.
     */
    public long getLoadDuration() {
        return loadEndTime - startTime;
    }
}
