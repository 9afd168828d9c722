/*
 * Holds one ad platform's identifiers and its bidding mode, filled from JSON by fastjson, and
 * returns the three credential strings as a list or all fields as one string.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {

    @JSONField(name = "platform")
    public String platform;
    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appKey")
    public String appKey;
    @JSONField(name = "appSecretKey")
    public String appSecret;

    /**
     * 竞价模式 1 S2S，2 C2S
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * bidType starts at BIDDING_MODE_C2S (2), so a JSON object without bidType yields C2S; S2S is
     * 1.
     */
    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;

    /**
     * The order is fixed (appId, appKey, appSecret), and null fields stay as null entries, so the
     * list always has three elements.
     */
    public List<String> toList() {
        final List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field value follows a StringDecryptor.decrypt result; the string fields are
        // followed by a quote, bidType is not, and the text ends with '}'.
        return StringDecryptor.decrypt("") + platform + '\'' +
                StringDecryptor.decrypt("") + appId + '\'' +
                StringDecryptor.decrypt("") + appKey + '\'' +
                StringDecryptor.decrypt("") + appSecret + '\'' +
                StringDecryptor.decrypt("") + bidType +
                '}';
    }
}
