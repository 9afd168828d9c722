/*
 * Double-checked singleton over a preferences file named cancel_account; updateStatus writes all
 * three values under fixed keys and overwrites the previous ones.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 账号注销状态：是否注销中、能否撤销、申请时间，保存在本地
 */
public class CancelAccountController {
    private static final String PREFS_NAME = "cancel_account";
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object;
     * only the first caller's context is used, and only its application context is kept.
     */
    private static volatile CancelAccountController instance;
    private final SharePrefenceUtils prefs;

    private CancelAccountController(Context context) {
        prefs = new SharePrefenceUtils(context.getApplicationContext(), PREFS_NAME);
    }

    public static CancelAccountController getInstance(Context context) {
        if (instance == null) {
            synchronized (CancelAccountController.class) {
                if (instance == null) {
                    instance = new CancelAccountController(context);
                }
            }
        }
        return instance;
    }

    public void updateStatus(boolean status, boolean canCancel, long applyTime) {
        prefs.putBoolean("status", status);
        prefs.putBoolean("canCancel", canCancel);
        prefs.putLong("applyTime", applyTime);
    }
}
