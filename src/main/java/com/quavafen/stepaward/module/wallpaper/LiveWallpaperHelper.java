package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LiveWallpaperHelper {

    private boolean awaitingReturn;
    // 存储壁纸缩略图、
    private Bitmap wallpaperBitmap;
    // 默认缩略图
    private Bitmap defaultThumbnail;
    // 屏幕宽高
    private int screenWidth = ScreenUtils.getScreenWidth();
    private int screenHeight = ScreenUtils.getScreenHeight();

    private LiveWallpaperHelper() {
    }

    private static class Holder {
        private static final LiveWallpaperHelper INSTANCE = new LiveWallpaperHelper();
    }

    public static LiveWallpaperHelper getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wm = (WallpaperManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (wm == null) {
            // 当壁纸管理为空时，默认为原生壁纸
            return false;
        }
        WallpaperInfo info = wm.getWallpaperInfo();

        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    /**
     * 请求设置动态壁纸
     */
    public void requestLiveWallpaper(Activity activity, int requestCode) {
        if (isLiveWallpaperActive(activity)) {
            // 只在动态壁纸未激活时处理
            return;
        }

        if (defaultThumbnail == null) {
            // 只生成一次默认的缩略图
            createDefaultThumbnail(activity);
        }

        try {
            awaitingReturn = true;
            saveWallpaperToFile(activity);
            Intent intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""),
                    new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getName()));
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (RomUtils.isOppo() && resolveInfos.size() > 1) {
                ActivityInfo targetActivity = resolveInfos.get(1).activityInfo;
                intent.setClassName(targetActivity.packageName, targetActivity.name);
            }
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                activity.setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                activityManager.moveTaskToFront(taskInfo.id, 0);
                activityManager.moveTaskToFront(taskInfo.id, 0);
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }

    public void onReturnFromWallpaperPicker(Context context) {
        if (awaitingReturn) {
            awaitingReturn = false;
            bringAppToFront(context);
        }
    }

    private void saveWallpaperToFile(Context context) {
        File wallpaperFile = context.getFileStreamPath(StringDecryptor.decrypt(""));
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(StringDecryptor.decrypt(""));

        if (wallpaperManager != null) {
            try {
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                if (wallpaperDrawable instanceof BitmapDrawable) {
                    wallpaperBitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) wallpaperDrawable).getBitmap(), screenWidth, screenHeight);
                }
            } catch (Exception e) {
            }
        }

        if (wallpaperBitmap == null) {
            if (wallpaperFile.exists()) {
                wallpaperBitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
            }
        }

        if (wallpaperBitmap == null) {
            wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(wallpaperFile);
            wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createDefaultThumbnail(Context context) {
        Bitmap defaultPreviewImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        defaultThumbnail = ThumbnailUtils.extractThumbnail(defaultPreviewImage, screenWidth, screenHeight);
    }

    public Bitmap getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }
}
