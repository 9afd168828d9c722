package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecryptor;

public class AdSourceConfig {

    public AdSourceType2 sourceType;

    public final String positionId;

    public static final String KEY_ONE = StringDecryptor.decrypt("");
    public static final String KEY_TWO = StringDecryptor.decrypt("");
    public static final String KEY_THREE = StringDecryptor.decrypt("");

    public double price;

    public AdSourceConfig(String positionId) {
        this.positionId = positionId;
    }
}
