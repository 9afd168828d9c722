/*
 * Wraps ShortcutManager to check, request and update pinned launcher shortcuts, each identified by
 * a string id. All three public methods report failure as false instead of throwing: on older API
 * levels they return early, and the manager exceptions listed in each method are caught. Adding
 * and updating both build their ShortcutInfo through the one private builder, so they set the same
 * label, icon and intent fields.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build

/**
 * 桌面固定快捷方式
 */
object ShortcutUtils {

    @JvmStatic
    fun isShortcutExist(context: Context, id: String): Boolean {
        // Pinned shortcuts need API 26, so below that level no shortcut is reported as existing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        return context.getSystemService(ShortcutManager::class.java).pinnedShortcuts.any { it.id == id }
    }

    /** 请求固定快捷方式，[longLabel] 为空时用 [label]；请求不成立时返回 false */
    @JvmStatic
    fun addShortcut(context: Context, id: String, label: String, icon: Bitmap, intent: Intent, longLabel: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val manager = context.getSystemService(ShortcutManager::class.java)
        return try {
            // A true result means only that the pin request was accepted, not that the user
            // confirmed it. The null argument means no callback is sent on success.
            manager.isRequestPinShortcutSupported &&
                manager.requestPinShortcut(build(context, id, label, icon, intent, longLabel.ifEmpty { label }), null)
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: IllegalStateException) {
            false
        }
    }

    /** 更新已固定的快捷方式的文字、图标与跳转 */
    @JvmStatic
    fun updateShortcut(context: Context, id: String, label: String, icon: Bitmap, intent: Intent): Boolean {
        // updateShortcuts exists from API 25, one level below pinning. Here the short and long
        // labels both get the same label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false
        }
        return try {
            context.getSystemService(ShortcutManager::class.java).updateShortcuts(listOf(build(context, id, label, icon, intent, label)))
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun build(context: Context, id: String, label: String, icon: Bitmap, intent: Intent, longLabel: String): ShortcutInfo =
        ShortcutInfo.Builder(context, id)
            .setShortLabel(label)
            .setLongLabel(longLabel)
            .setIcon(Icon.createWithBitmap(icon))
            .setIntent(intent)
            .build()
}
