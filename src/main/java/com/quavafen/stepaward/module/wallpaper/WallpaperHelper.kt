/*
 * Forwards wallpaper calls to the LiveWallpaperHelper singleton. One entry starts a live wallpaper
 * request for an activity under a request code, and the other reports whether a live wallpaper is
 * active.
 */
package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context
import android.os.Build

import kotlin.jvm.JvmStatic

object WallpaperHelper {
    @JvmStatic
    fun showWallpaperAd(activity: Activity?, requestCode: Int) {
        LiveWallpaperHelper.getInstance().requestLiveWallpaper(activity, requestCode);
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("i am a java") }
    }

    @JvmStatic
    fun isAdAvailable(context: Context?): Boolean {
        return LiveWallpaperHelper.getInstance().isLiveWallpaperActive(context).also { if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("i am a java") } }
    }
}
