/*
 * Caches screen values in static fields: init reads density, scaled density, pixel size and dpi
 * from the context's display metrics, picks the 480x800 or 800x480 reference by orientation, reads
 * the touch slop, then has initRealSize find the full display size and derive the navigation bar
 * extent and side. initIfNeeded runs init only until one call has succeeded. dpToPx and the public
 * fields use whatever the last init left, or their defaults before any init.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Method;

/**
 * 屏幕化工具类 简易版
 *
 */
public class ScreenUtils {

    /**
     * The default 1.0 makes dpToPx return the rounded dp value itself before init.
     */
    public static float density = 1.0f;
    public static float scaledDensity = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int densityDpi = 0;
    /**
     * Stays 15 when ViewConfiguration is unavailable or throws.
     */
    public static int touchSlop = 15;

    /**
     * Set as soon as a usable context reaches init, before the fields below are filled.
     */
    private static boolean initialized = false;

    /**
     * Full display size when the reflective lookup succeeds; otherwise equal to the metrics size.
     */
    private static int realWidth = 0;
    private static int realHeight = 0;

    // 虚拟导航栏尺寸
    private static int navBarWidth = 0;
    private static int navBarHeight = 0;
    // 虚拟导航栏在右侧还是下侧 1右侧，2下侧
    public static int navigationBarSide = 0;

    // 以480*800为标准的缩放比例
    private static float widthScale = 1.f;
    private static float heightScale = 1.f;

    public static void init(Context context) {
        if (null != context && null != context.getResources()) {
            initialized = true;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

            densityDpi = metrics.densityDpi;

            // Landscape only when width exceeds height; a square screen uses the portrait 480x800
            // reference.
            boolean landscape = screenWidth > screenHeight;
            // 以 px 为单位的标准值，如 UI 设计宽 480 高 800
            int standardWidth = 480;
            int standardHeight = 800;
            if (landscape) {
                standardWidth = 800;
                standardHeight = 480;
            }
            // 根据标准值与当前屏幕分辨率的比例计算出缩放比例
            widthScale = screenWidth / standardWidth;
            heightScale = screenHeight / standardHeight;

            try {
                // Error rather than Exception is caught around this lookup, so a linkage failure
                // keeps the default slop.
                ViewConfiguration configuration = ViewConfiguration.get(context);
                if (null != configuration) {
                    touchSlop = configuration.getScaledTouchSlop();
                }
            } catch (Error ignore) {
            }

            // Runs after screenWidth and screenHeight are set, because the navigation bar sizes
            // are computed as real size minus these.
            initRealSize(context);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * After a success this returns at once; if init got a null context the flag stays false and
     * the next call tries again.
     */
    public static void initIfNeeded(Context context) {
        if (initialized) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        init(context);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 按屏幕密度换算：dp * density，四舍五入取整
     *
     * @param dp 待换算的值
     * @return 换算后的值
     */
    public static int dpToPx(float dp) {
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
        // Adding 0.5 before the int cast rounds halves up for positive values; for example, 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }


    /**
     * 初始化屏幕真正宽高
     */
    private static void initRealSize(Context context) {
        if (null != context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
            Display d = windowManager.getDefaultDisplay();

            try {
                // The reflected class is kept in displayClass, so later inits skip Class.forName.
                if (null == displayClass) {
                    displayClass = Class.forName(StringDecryptor.decrypt(""));
                }
                Point point = new Point();

                Method method = displayClass.getMethod(StringDecryptor.decrypt(""), Point.class);

                method.invoke(d, point);
                realWidth = point.x;
                realHeight = point.y;
                // The bar sizes are the gap between full and metrics size; for example, real
                // 1080x2340 with metrics 1080x2200 gives navBarWidth 0 and navBarHeight 140.
                navBarWidth = realWidth - screenWidth;
                navBarHeight = realHeight - screenHeight;
            } catch (Exception e) {
                // Any reflective failure falls back to the metrics size, so the bar height becomes
                // zero.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }
        // Computed after the real size is known, since the side compares realWidth with
        // screenWidth; it also runs with a null context, using whatever sizes remain.
        navigationBarSide = ScreenUtils.getNavigationBarSide();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 虚拟导航栏所在位置
     *
     * @return 1右侧，2下侧或无导航栏
     */
    public static int getNavigationBarSide() {
        // A real width larger than the metrics width means the bar takes horizontal space; equal
        // widths, including the fallback case, report bottom.
        if (realWidth > screenWidth) { // 虚拟导航栏在右侧
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            return 1;
        } else { // 虚拟导航栏在下侧 or 无导航栏
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 2;
        }
    }

    private static Class displayClass = null;

}
