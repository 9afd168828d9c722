/*
 * Immutable holder for a logged-in user's id, set once in the constructor.
 */
package com.xm.ark.base.beans.wx;

/**
 * 登录后的用户信息
 */
public class WxUserLoginResult {
    private final String userId;

    public WxUserLoginResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
