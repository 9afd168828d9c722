package com.xm.ark.adcore.ad.loader;

/**
 * 广告源 SDK 的版本
 */
public class AdSourceVersions {

    public static class VersionInfo {
        public int versionCode;
        public String versionName;

        public String getVersion() {
            return versionName + "(" + versionCode + ")";
        }
    }
}
