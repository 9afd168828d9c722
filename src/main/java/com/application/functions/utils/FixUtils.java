/*
 * Opens a URL in whatever app handles a VIEW intent; the new-task flag is required because the
 * start comes from the application context, not from an activity.
 */
package com.application.functions.utils;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * 用系统浏览器打开链接
 */
public class FixUtils {

    public static void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
