/*
 * Supplies the screen height in pixels from a shared static DisplayMetrics, filled lazily from a
 * passed context or, failing that, from the context held by AppContextHolder.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.test.rommatch.util.AppContextHolder;

/**
 * Display metrics cached on the first init with a non-null context; later init calls do not
 * replace them.
 */
public class ScreenUtils {

    public static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        if (displayMetrics == null && context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Returns 1280 when no context was ever available to read the metrics.
     */
    public static int getScreenHeight(){
        ensureMetrics();
        if (displayMetrics == null){
            return 1280;
        }
        return displayMetrics.heightPixels;
    }

    /**
     * Reaches for the application context only while metrics are still missing; if that context is
     * also null, the field stays null and getScreenHeight returns its default.
     */
    private static void ensureMetrics() {
        if (displayMetrics == null)
        {
            Context applicationContext = AppContextHolder.getInstance().getContext();
            if (applicationContext != null)
            {
                init(applicationContext);
            }
        }
    }
}
