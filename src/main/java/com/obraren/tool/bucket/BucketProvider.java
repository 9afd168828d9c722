/*
 * Singleton that only reads: each call reopens the bucket MMKV store through MMKVUtils, with
 * strings defaulting to null and flags to false, while the device id bypasses the store entirely.
 */
package com.obraren.tool.bucket;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

import unnamed.EcpmInfo;

/**
 * 应用分桶信息：渠道、模式开关、版本标记、应用 key 与 ecpm 配置保存在 MMKV 中，设备 id 取 Android id
 */
public final class BucketProvider {
    private static final BucketProvider INSTANCE = new BucketProvider();
    private static final String STORE = "bucket";

    private BucketProvider() {
    }

    public static BucketProvider getInstance() {
        return INSTANCE;
    }

    private MMKV store() {
        return MMKVUtils.mmkvWithID(STORE);
    }

    public String fetchChannel() {
        return store().decodeString("channel", null);
    }

    public boolean fetchCinemaMode() {
        return store().decodeBool("cinemaMode", false);
    }

    public boolean fetchRoastMode() {
        return store().decodeBool("roastMode", false);
    }

    public String fetchVersionTag() {
        return store().decodeString("versionTag", null);
    }

    public String fetchAppKey() {
        return store().decodeString("appKey", null);
    }

    public EcpmInfo fetchConfig() {
        String json = store().decodeString("config", null);
        // An absent config gives null without parsing; a stored value is parsed from JSON on every
        // call, so each caller gets a new EcpmInfo object.
        return json == null ? null : JSON.parseObject(json, EcpmInfo.class);
    }

    public String fetchDeviceId() {
        return DeviceUtils.getAndroidID();
    }
}
