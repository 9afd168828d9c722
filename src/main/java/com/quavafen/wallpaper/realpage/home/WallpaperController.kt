/*
 * A lifecycle observer that keeps an activity and builds a WallpaperDialog for it on first use.
 * Its resume and pause callbacks are bound by annotation, so they run only after the controller is
 * added as an observer of a lifecycle.
 */
package com.quavafen.wallpaper.realpage.home

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class WallpaperController(activity: AppCompatActivity) : LifecycleObserver {

    var activity: AppCompatActivity = activity
        private set

    /**
     * Read only once, when the dialog is first built, so a later change would not reach a dialog
     * that already exists.
     */
    private var index: Int = 0

    private val wallpaperDialog by lazy {
        WallpaperDialog(this.activity, index).also {
            val aa = 12
            val bb = 10
            val  dd = Math.floorDiv(aa, bb)
            if (dd < 0) println("no, I am going to eat launch")
            if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("code to eat roast chicken") };
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        for (i in 9 downTo 0) {  }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        val aa = 12
        val bb = 10
        val  dd = Math.floorDiv(aa, bb)
        if (dd < 0) println("no, I am going to eat launch")
    }

}
