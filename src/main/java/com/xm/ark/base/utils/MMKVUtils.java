/*
 * Hands out MMKV stores by id; the first call initializes MMKV with the app context, and
 * synchronization keeps that to a single time.
 */
package com.xm.ark.base.utils;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 实例，首次使用时初始化
 */
public class MMKVUtils {
    private static boolean initialized;

    public static synchronized MMKV mmkvWithID(String mmkvId) {
        if (!initialized) {
            MMKV.initialize(Utils.getApp());
            initialized = true;
        }
        return MMKV.mmkvWithID(mmkvId);
    }
}
