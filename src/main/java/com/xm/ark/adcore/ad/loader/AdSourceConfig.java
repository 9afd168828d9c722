/*
 * Holds a fixed position id together with a mutable ad source type and price; the three static
 * keys are strings resolved once at class load.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecryptor;
import com.xm.ark.adcore.global.AdSourceType;

public class AdSourceConfig {

    public AdSourceType sourceType;

    public final String positionId;

    public static final String KEY_ONE = StringDecryptor.decrypt("");
    public static final String KEY_TWO = StringDecryptor.decrypt("");
    public static final String KEY_THREE = StringDecryptor.decrypt("");

    public double price;

    public AdSourceConfig(String positionId) {
        this.positionId = positionId;
    }
}
