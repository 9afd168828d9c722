/*
 * Reports source versions by creating the source through AdComponentLoaderFactory and reading its
 * version code and name.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;

/**
 * 广告源的已接入版本与要求的最低版本
 */
public final class AdSourceVersions {

    private AdSourceVersions() {
    }

    /** 已接入的版本，未接入时为 null */
    public static SourceVersion getInstalledVersion(String sourceKey) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceKey);
        // Null when no source can be created for the key.
        return source == null ? null : new SourceVersion(source.getVersionCode(), source.getVersionName());
    }

    /** 要求的最低版本：接入的广告源自身的版本即为要求 */
    public static SourceVersion getRequiredVersion(String sourceKey) {
        SourceVersion installed = getInstalledVersion(sourceKey);
        // Never null: when no source can be created it falls back to version 0 with a null name.
        return installed != null ? installed : new SourceVersion(0, null);
    }

    public static class SourceVersion {
        private final int version;
        private final String versionName;

        public SourceVersion(int version, String versionName) {
            this.version = version;
            this.versionName = versionName;
        }

        public int getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }
    }

    /** 从广告源 SDK 包内读出的版本 */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;

        public String getVersion() {
            // A name of "4.1" and a code of 41 give "4.1(41)"; a null name prints as "null".
            return versionName + "(" + versionCode + ")";
        }
    }
}
