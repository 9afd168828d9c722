/*
 * Adds two query parameters, the scene path's activity entrance and activity source, to a URL by
 * parsing it into a Uri and rebuilding it.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 附带场景参数的URL构造器
 */
public class SceneUrlBuilder {

    public static String appendSceneParams(String url, SceneAdPath sceneAdPath) {
        // A null or empty URL is returned unchanged and sceneAdPath is not read.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecryptor.decrypt(""), sceneAdPath.getActivityEntrance());
        builder.appendQueryParameter(StringDecryptor.decrypt(""), sceneAdPath.getActivitySource());
        return builder.toString();
    }

}
