/*
 * Mutable holder for a login outcome: the login type code, the phone number and the credential
 * token. The two-argument constructor fills only type and mobile, so the token stays null until
 * setToken is called. The no-argument constructor leaves every field at 0 or null, to be filled
 * through the setters.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * 登录结果：登录方式、手机号与登录凭证
 */
public class LoginResultBean {
    private int loginType;
    private String mobile;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int loginType, String mobile) {
        this.loginType = loginType;
        this.mobile = mobile;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
