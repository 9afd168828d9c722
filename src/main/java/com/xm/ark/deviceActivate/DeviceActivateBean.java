/*
 * Fields of the device activation reply; DeviceActivateManager treats code 200 as activated, and
 * applyCancelTime is a boxed Long that can be null.
 */
package com.xm.ark.deviceActivate;

/**
 * 设备激活接口的应答
 */
public class DeviceActivateBean {
    public int code;
    /** 服务端要求停止运营时为 true，同时给出通知标题与内容（HTML） */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    /** 账号注销中，及是否还能撤销注销、申请注销的时间 */
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
}
