/*
 * Holds the app's version code, 94, as a boxed Integer constant.
 */
package com.obraren.step_obraren;

public final class AppConstants {
    /**
     * 版本号
     */
    public static final Integer appVersionCode = 94;
}
