/*
 * Starts activities, launches installed apps by package name and opens the system installer for a
 * downloaded package file.
 */
package com.xm.ark.base.utils.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 应用相关工具：安全地打开页面、打开已安装的应用、安装下载好的安装包
 */
public class AppUtils {

    /**
     * 打开页面，找不到页面或不允许打开时不抛出
     *
     * @return 是否已打开
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Only a missing target or a refused start is caught and turned into false; any other
        // exception still propagates.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // A new task is needed because the context may not be an activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike startActivitySafely, a failure to start here is not caught.
        context.startActivity(intent);
        return true;
    }

    public static void gotoInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
