/*
 * Holds error constants for showing and loading ads, as int codes and message strings. The int
 * codes are compile-time constants, so callers compile in copies and must be recompiled if a value
 * changes. The strings come from StringDecryptor.decrypt when the class initializes, so they are
 * not inlined into callers.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecryptor;

@Keep
public class ErrorCode {
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    /**
     * Unknown error
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;

    @Keep
    public static final String SCENEAD_AD_REWARD_FAILED = StringDecryptor.decrypt("");

    @Keep
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_SHOW_IS_HAS_EXPIRED_MSG = StringDecryptor.decrypt("");

    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG = StringDecryptor.decrypt("");

    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG = StringDecryptor.decrypt("");

    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringDecryptor.decrypt("");
    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_CONTAINER_ERROR = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_DESTROY_ERROR = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_TOKEN_EMPTY = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_S2S_PRICE_TIMEOUT = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_S2S_API_ERROR = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_S2S_PARES_FAIL = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_CONFIG_TIMEOUT = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_CONFIG_EMPTY = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_WTF_GROUP_ERROR = StringDecryptor.decrypt("");

    public static final String SCENEAD_AD_CONFIG_EMPTY_ERROR = StringDecryptor.decrypt("");

}
