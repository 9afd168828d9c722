package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

public class AdSourceConfig {

    public AdSourceType2 sourceType;

    public final String positionId;

    public static final String KEY_ONE = StringDecoder.decrypt("");
    public static final String KEY_TWO = StringDecoder.decrypt("");
    public static final String KEY_THREE = StringDecoder.decrypt("");

    public double price;

    public AdSourceConfig(String positionId) {
        this.positionId = positionId;
    }
}
