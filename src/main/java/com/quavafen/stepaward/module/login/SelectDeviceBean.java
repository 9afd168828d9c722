package com.quavafen.stepaward.module.login;

import java.util.List;

/**
 * 多账号登录时供用户选择的设备列表，以及继续登录所需的手机号与密码
 */
public class SelectDeviceBean {
    private final List<?> devices;
    private final String pwd;
    private final String mobile;

    public SelectDeviceBean(List<?> devices, String pwd, String mobile) {
        this.devices = devices;
        this.pwd = pwd;
        this.mobile = mobile;
    }

    public List<?> getDevices() {
        return devices;
    }
}
