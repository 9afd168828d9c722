/*
 * Thin static wrappers over the utility library's ROM checks, grouping the manufacturers whose
 * permission pages the guide must treat differently; each call forwards directly to RomUtils.
 */
package com.test.rommatch.util;

import com.blankj.utilcode.util.RomUtils;

/**
 * The ROM families whose permission pages differ: first Huawei, then Vivo (some models only),
 * Oppo, and Xiaomi, which has every extra permission page.
 */
public class RomDetector {

    public static boolean isHuaweiRom() {
        return RomUtils.isHuawei();
    }

    public static boolean isModelRestrictedRom() {
        return RomUtils.isVivo();
    }

    public static boolean isOppoRom() {
        return RomUtils.isOppo();
    }

    public static boolean isFullSupportRom() {
        return RomUtils.isXiaomi();
    }
}
