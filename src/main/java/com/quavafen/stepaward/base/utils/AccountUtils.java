/*
 * Reads from app preferences, under one fixed key, whether the app runs in multi-user account
 * mode.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 账号模式
 */
public class AccountUtils {
    static final String KEY_MULTI_USER_MODE = "account_multi_user_mode";

    /** 一个手机号可对应多个账号时为 true，登录前要先查账号 */
    public static boolean isMultiUserMode() {
        return PrefsUtils.getBoolean(KEY_MULTI_USER_MODE);
    }
}
