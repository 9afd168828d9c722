/*
 * Holds the result of a multi-account check. The flag is an int, not a boolean, so callers compare
 * it with a number. The list elements are untyped Objects that must be cast before use.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 手机号下是否有多个账号，有则带上各账号的设备信息
 */
public class CheckManyUserDto {
    private int isManyUser;
    private List<Object> userMessageDtos;

    public int getIsManyUser() {
        return isManyUser;
    }

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public List<Object> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(List<Object> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }
}
