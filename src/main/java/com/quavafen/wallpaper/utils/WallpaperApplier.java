/*
 * Downloads wallpaper sources and applies them as image or video wallpapers, reporting results
 * through DownloadCallback on the UI thread. setWallpaper and downloadWithStoragePermission check
 * the URL and request a permission if it is missing. They then hand off to a private downloader
 * that saves into the Pictures or DCIM folder, copies the bean and broadcasts the file's URI.
 * applyImageWallpaper and applyVideoWallpaper either use the source URL directly when applyType
 * equals MODE_FIRST, or first download through those entry points and then set the wallpaper from
 * the local file.
 */
package com.quavafen.wallpaper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.view.LoadingTips;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.wallpapersdk.service.VideoWallpaperService;
import com.obraren.wallpapersdk.service.WallpaperTarget;

import java.io.File;

import unnamed.ActivityWallpaperHelper;
import unnamed.DownloadCallback;
import unnamed.WallpaperSetter;

/**
 * 壁纸应用工具类
 */
public class WallpaperApplier {

    /**
     * Shared instance, created lazily by getInstance; the class itself holds no per-call state.
     */
    public static WallpaperApplier instance;
    
    // 壁纸设置模式常量
    public static final Integer MODE_SHOW_LOCK = 1;
    /**
     * Compared against the int applyType argument, which unboxes this Integer before comparing;
     * any other applyType value takes the download-first branch.
     */
    public static final Integer MODE_FIRST = 2;
    
    public static WallpaperApplier getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (WallpaperApplier.class) {
                if (instance == null) {
                    instance = new WallpaperApplier();
                }
            }
        }
        return instance;
    }
    
    /**
     * 申请存储权限后将壁纸下载到图片目录
     *
     * @param wallpaper 壁纸数据
     * @param callback 设置结果回调
     */
    public void setWallpaper(WallPaperSourceBean.RecordsBean wallpaper, DownloadCallback callback, boolean showLoading, int displayMode) {
        // A missing bean or an empty URL is reported as a failure on the UI thread without
        // touching the loading tip or permissions.
        if (wallpaper == null || TextUtils.isEmpty(wallpaper.getSourceUrl())) {
            if (callback != null) {
                ThreadUtils.runInUIThread(callback::fail);
            }
            return;
        }
        
        String sourceUrl = wallpaper.getSourceUrl();
        // Only URLs starting with one of two fixed prefixes are downloaded; any other URL goes
        // straight to the failure branch at the end.
        if (sourceUrl.startsWith(StringDecryptor.decrypt("")) || sourceUrl.startsWith(StringDecryptor.decrypt(""))) {
            if (showLoading) {
                // The tip is shown before the permission request, so it is already visible while
                // the system permission dialog is open.
                LoadingTips.showLoading(StringDecryptor.decrypt(""));
            }
            // The file name is taken from the URL, so two URLs that end in the same name map to
            // the same local path.
            String wallpaperName = UrlUtils.getFileName(sourceUrl);
            if (PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
                downloadWallpaper(wallpaper, callback, showLoading, displayMode, wallpaperName);
            } else {
                PermissionUtils.permission(StringDecryptor.decrypt(""))
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                downloadWallpaper(wallpaper, callback, showLoading, displayMode, wallpaperName);
                            }

                            @Override
                            public void onDenied() {
                                // A denial replaces the loading tip with an error whether or not
                                // showLoading was set, and then reports failure.
                                LoadingTips.showError(StringDecryptor.decrypt(""));
                                if (callback != null) {
                                    ThreadUtils.runInUIThread(callback::fail);
                                }
                            }
                        }).request();
            }
        } else if (callback != null) {
            ThreadUtils.runInUIThread(callback::fail);
        }
    }

    /**
     * Writes up to three boolean flags depending on displayMode: 1 sets the first flag false and
     * the third to !isLockScreen; 2 sets only the second; 3 sets the second and third. For
     * example, displayMode 3 with isLockScreen true writes false to both the second and third
     * flags. Any other value writes nothing.
     */
    private void updateDisplayMode(boolean isLockScreen, int displayMode) {
        if (displayMode == 1) {
            WallpaperMmkv.instance.putBoolean(StringDecryptor.decrypt(""), false);
        }
        if (displayMode == 2 || displayMode == 3) {
            WallpaperMmkv.instance.putBoolean(StringDecryptor.decrypt(""), !isLockScreen);
        }
        if (displayMode == 1 || displayMode == 3) {
            WallpaperMmkv.instance.putBoolean(StringDecryptor.decrypt(""), !isLockScreen);
        }
    }

    private void downloadWallpaper(WallPaperSourceBean.RecordsBean wallpaper, DownloadCallback callback,
                                    boolean showLoading, int displayMode, String wallpaperName) {
        // Downloads into the Pictures folder; the completion lambda receives the saved File, or
        // null when the download failed.
        FileDownloadUtil.downloadImage(wallpaper.getSourceUrl(),
                FilePathUtils.getPicturesFilePath(wallpaperName),
                file -> {
                    if (file != null) {
                        // 获取壁纸数据
                        WallPaperSourceBean.RecordsBean recordsBean = BeanConverter.convert(wallpaper, WallPaperSourceBean.RecordsBean.class);
                        String TAG = StringDecryptor.decrypt("") + file.getAbsolutePath();
                        if (callback != null) {
                            ThreadUtils.runInUIThread(() -> callback.onSuccess(recordsBean, file));
                        }
                        if (showLoading) {
                            LoadingTips.showSuccess(StringDecryptor.decrypt(""));
                        }
                        // The broadcast is sent after the callback has been posted, so the
                        // callback may run before or after it.
                        broadcastFileUpdate(file);
                    } else {
                        if (showLoading) {
                            LoadingTips.showError(StringDecryptor.decrypt(""));
                        }
                        if (callback != null) {
                            ThreadUtils.runInUIThread(callback::fail);
                        }
                    }
                });
    }

    /**
     * 下载到 DCIM 目录，回调中传递壁纸数据的副本
     */
    private void downloadToDcim(WallPaperSourceBean.RecordsBean wallpaper, DownloadCallback callback,
                                     boolean showLoading, int displayMode, String wallpaperName) {
        // Video counterpart of downloadWallpaper: same success and failure handling, but the file
        // goes to the DCIM path through downloadVideo.
        FileDownloadUtil.downloadVideo(wallpaper.getSourceUrl(),
                FilePathUtils.getDcimFilePath(wallpaperName),
                file -> {
                    if (file != null) {
                        // 获取壁纸数据
                        WallPaperSourceBean.RecordsBean recordsBean = BeanConverter.convert(wallpaper, WallPaperSourceBean.RecordsBean.class);
                        String TAG = StringDecryptor.decrypt("") + file.getAbsolutePath();
                        if (callback != null) {
                            ThreadUtils.runInUIThread(() -> callback.onSuccess(recordsBean, file));
                        }
                        if (showLoading) {
                            LoadingTips.showSuccess(StringDecryptor.decrypt(""));
                        }
                        broadcastFileUpdate(file);
                    } else {
                        if (showLoading) {
                            LoadingTips.showError(StringDecryptor.decrypt(""));
                        }
                        if (callback != null) {
                            ThreadUtils.runInUIThread(callback::fail);
                        }
                    }
                });
    }

    /**
     * 广播文件更新
     */
    private void broadcastFileUpdate(File file) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setData(Uri.fromFile(file));
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * 应用视频类型壁纸
     * 
     * @param activity 宿主Activity
     * @param wallpaper 壁纸数据
     * @param isLockScreen 是否为锁屏
     * @param applyType 应用类型
     * @param callback 设置结果回调
     */
    public void applyVideoWallpaper(Activity activity, WallPaperSourceBean.RecordsBean wallpaper,
                                   boolean isLockScreen, int applyType, DownloadCallback callback, boolean showLoading, int modType) {
        if (showLoading) {
            LoadingTips.showLoading(StringDecryptor.decrypt(""));
        }

        // With MODE_FIRST the source URL is handed to the helper as it is, without downloading it
        // first; the flags are written before the helper is called.
        if (applyType == MODE_FIRST) {
            updateDisplayMode(isLockScreen, modType);
            // Request code 1000 identifies this call; when the helper reports success, the video
            // wallpaper service is started and the activity finishes with RESULT_OK.
            ActivityWallpaperHelper.setVideoWallpaper(wallpaper.getSourceUrl(),
                    isLockScreen,
                    activity,
                    1000,
                    new ActivityWallpaperHelper.Callback() {
                        @Override
                        public void onSuccess(Activity activity) {
                            if (activity != null) {
                                VideoWallpaperService.start(activity);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }

                        @Override
                        public void onError(String e) {
                            LoadingTips.showError(e);
                        }
                    }, modType);
            // The caller's success callback is posted right away with a null file and does not
            // wait for the helper's result; onError only shows a tip.
            if (callback != null){
                ThreadUtils.runInUIThread(() -> {
                    callback.onSuccess(wallpaper, null);
                });
            }

        }else {
            // 显示加载弹窗
            if (!showLoading && !activity.isFinishing()) {
                WallPaperUtils.showLoadingDialog(activity);
            }

            // Downloads into DCIM with showLoading false, so only the dialog, not a second tip,
            // marks progress; the displayMode argument is MODE_FIRST.
            downloadWithStoragePermission(wallpaper, new DownloadCallback() {
                @Override
                public void onSuccess(WallPaperSourceBean.RecordsBean wallpaperData, File file) {
                    // The flags are written only after the download succeeds, so a failed download
                    // leaves the stored mode as it was.
                    updateDisplayMode(isLockScreen, modType);

                    // The wallpaper is set from the local file's absolute path rather than the
                    // remote URL.
                    ActivityWallpaperHelper.setVideoWallpaper(file.getAbsolutePath(),
                            isLockScreen,
                            activity,
                            1000,
                            new ActivityWallpaperHelper.Callback() {
                                @Override
                                public void onSuccess(Activity activity) {
                                    if (activity != null) {
                                        VideoWallpaperService.start(activity);
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onError(String e) {
                                    LoadingTips.showError(e);
                                }
                            }, modType);

                    if (callback != null) {
                        ThreadUtils.runInUIThread(() -> callback.onSuccess(wallpaperData, file));
                    }
                }

                @Override
                public void fail() {
                    LoadingTips.showError(StringDecryptor.decrypt(""));
                    if (callback != null) {
                        ThreadUtils.runInUIThread(callback::fail);
                    }
                    // The dialog is dismissed only here; on success it stays until the activity
                    // finishes or another call dismisses it.
                    WallPaperUtils.dismissLoadingDialog();
                }
            }, false, MODE_FIRST);
        }
    }

    /**
     * 应用图片类型壁纸
     *
     * @param activity 宿主Activity
     * @param wallpaper 壁纸数据
     * @param applyType 应用类型
     * @param callback 设置结果回调
     */
    public void applyImageWallpaper(Activity activity, WallPaperSourceBean.RecordsBean wallpaper, int applyType,
                                    DownloadCallback callback, boolean showLoading, int modType) {
        // 显示加载弹窗
        if (showLoading) {
            LoadingTips.showLoading(StringDecryptor.decrypt(""));
        }
        if (applyType == MODE_FIRST) {
            // Writes one fixed flag as false before setting an image, so the stored state no
            // longer marks a video wallpaper.
            WallpaperMmkv.instance.putBoolean(StringDecryptor.decrypt(""), false);
            // 在线程池中设置壁纸，失败时打开壁纸选择界面
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                if (!WallpaperSetter.setWallpaperFromFile(wallpaper.getSourceUrl(),
                        modType, (WallpaperTarget) activity)) {
                    WallpaperSetter.openWallpaperPicker(wallpaper.getSourceUrl(),
                            activity, 1002);
                }
            });
            // As in the video path, success is reported at once with a null file, before the
            // background task has finished.
            if(callback != null){
                ThreadUtils.runInUIThread(() -> callback.onSuccess(wallpaper, null));
            }
        } else {
            // 显示加载弹窗
            if (!showLoading && !activity.isFinishing()) {
                WallPaperUtils.showLoadingDialog(activity);
            }
            // Downloads to the Pictures folder without its own loading tip; on failure the caller
            // is told and the dialog is dismissed.
            setWallpaper(wallpaper, new DownloadCallback() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onSuccess(WallPaperSourceBean.RecordsBean wallpaperData, File file) {
                    WallpaperMmkv.instance.putBoolean(StringDecryptor.decrypt(""), false);
                    // 在线程池中设置壁纸
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        // 主线程执行UI操作
                        ThreadUtils.runInUIThread(() -> {
                            if (!activity.isFinishing()) {
                                WallPaperUtils.showLoadingDialog(activity);
                            }
                        });
                        
                        if (!WallpaperSetter.setWallpaperFromFile(file.getAbsolutePath(),
                                modType, (WallpaperTarget) activity)) {
                            WallpaperSetter.openWallpaperPicker(file.getAbsolutePath(),
                                    activity, 1002);
                        }
                    });
                    // The caller gets a copy whose sourceUrl points at the local file, while
                    // wallpaperData keeps the remote URL.
                    WallPaperSourceBean.RecordsBean bean = BeanConverter.convert(wallpaperData, WallPaperSourceBean.RecordsBean.class);
                    bean.setSourceUrl(file.getAbsolutePath());
                    if(callback != null){
                        ThreadUtils.runInUIThread(() -> callback.onSuccess(bean, file));
                    }
                }

                @Override
                public void fail() {
                    if (callback != null) {
                        ThreadUtils.runInUIThread(callback::fail);
                    }
                    WallPaperUtils.dismissLoadingDialog();
                }
            }, false, MODE_FIRST);
        }
    }

    /**
     * 申请存储权限后执行下载
     */
    public void downloadWithStoragePermission(WallPaperSourceBean.RecordsBean wallpaper, DownloadCallback callback, boolean showLoading, int displayMode) {
        if (wallpaper == null || TextUtils.isEmpty(wallpaper.getSourceUrl())) {
            if (callback != null) {
                ThreadUtils.runInUIThread(callback::fail);
            }
            return;
        }
        
        String sourceUrl = wallpaper.getSourceUrl();
        // The same two fixed prefixes as setWallpaper decide whether the URL is downloaded or
        // reported as a failure.
        if (sourceUrl.startsWith(StringDecryptor.decrypt("")) || sourceUrl.startsWith(StringDecryptor.decrypt(""))) {
            if (showLoading) {
                LoadingTips.showLoading(StringDecryptor.decrypt(""));
            }
            String wallpaperName = UrlUtils.getFileName(sourceUrl);
            if (PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
                downloadToDcim(wallpaper, callback, showLoading, displayMode, wallpaperName);
            } else {
                PermissionUtils.permission(StringDecryptor.decrypt(""))
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                downloadToDcim(wallpaper, callback, showLoading, displayMode, wallpaperName);
                            }

                            @Override
                            public void onDenied() {
                                // As in setWallpaper, a denial always ends with an error tip and a
                                // failure callback on the UI thread.
                                LoadingTips.showError(StringDecryptor.decrypt(""));
                                if (callback != null) {
                                    ThreadUtils.runInUIThread(callback::fail);
                                }
                            }
                        }).request();
            }
        } else if (callback != null) {
            ThreadUtils.runInUIThread(callback::fail);
        }
    }
    
}
