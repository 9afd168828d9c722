/*
 * Maps a source key to an ad source instance. Only OpenAdSource is recognised, matched
 * case-insensitively; any other key, including null, gives null.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;

import unnamed.OpenAdSource;

/**
 * 按注册名创建接入的广告源
 */
public final class AdComponentLoaderFactory {

    private AdComponentLoaderFactory() {
    }

    /**
     * @return 接入了该广告源时为其实例，否则为 null
     */
    public static AdSource tryCreateAdSource(String sourceKey) {
        if (OpenAdSource.NAME.equalsIgnoreCase(sourceKey)) {
            return new OpenAdSource();
        }
        return null;
    }
}
