/*
 * Lists the ad-source SDKs to check, each with the class that holds its version fields, a minimum
 * version code, a short name and a minimum version name.
 */
package com.xm.ark.debug.check;

/**
 * 接入的广告源 SDK：版本信息所在的类，以及要求的最低版本
 */
enum CheckAdType {
    /**
     * The single entry, requiring at least version code 1 and version name 1.0.
     */
    TOUTIAO("com.bytedance.sdk.openadsdk.BuildConfig", 1, "toutiao", "1.0");

    private final String fileName;
    private final int minVersionCode;
    private final String name;
    private final String version;

    CheckAdType(String fileName, int minVersionCode, String name, String version) {
        this.fileName = fileName;
        this.minVersionCode = minVersionCode;
        this.name = name;
        this.version = version;
    }

    /** 带版本字段的类名 */
    String getFileName() {
        return fileName;
    }

    int getMinVersionCode() {
        return minVersionCode;
    }

    String getName() {
        return name;
    }

    /** 要求的最低版本名 */
    String getVersion() {
        return version;
    }
}
