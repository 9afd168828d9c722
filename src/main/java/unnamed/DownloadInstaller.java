/*
 * Downloads files through the system DownloadManager, opens the installer for each finished file,
 * and launches a package once its install broadcast arrives. One shared instance holds three
 * collections: a map from download id to package name, the packages still downloading, and the
 * packages to launch after install. download() enqueues on a new thread. The download receiver
 * resolves the file path, opens the installer and drops the package from the pending downloads.
 * The package receiver launches the app and drops it from the install list. When both lists are
 * empty, release() unregisters the receivers and clears the instance, so the next getInstance
 * builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile DownloadInstaller instance;

    private Context context;

    private DownloadManager downloadManager;
    /**
     * 正在下载的包名
     */
    private List<String> pendingDownloadNames;
    /**
     * 将要安装的包名
     */
    private List<String> pendingInstallPackages;
    /**
     * 下载id、包名
     */
    private ConcurrentHashMap<Long, String> downloadNames;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;

    private DownloadInstaller(Context context) {
        // Holding the application context keeps this long-lived instance from pinning an Activity.
        this.context = context.getApplicationContext();
        // Synchronized lists, because the worker threads from download() add entries while the
        // receivers remove them.
        pendingDownloadNames = Collections.synchronizedList(new ArrayList<>());
        pendingInstallPackages = Collections.synchronizedList(new ArrayList<>());
        downloadNames = new ConcurrentHashMap<>();
        // Receivers are registered as the instance is built, so they stay live until release()
        // unregisters them.
        registerReceivers();
    }

    private void registerReceivers() {
        // 注册应用安装成功广播
        IntentFilter intentFilter;
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // 监听安装成功广播
                if (intent.getAction().equals(StringDecryptor.decrypt(""))) {
                    // The package name is the data URI's scheme-specific part. It is acted on only
                    // if enqueueDownload listed it with isInstall true.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (pendingInstallPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        pendingInstallPackages.remove(packageName);
                        // Launching is a one-shot: the name is removed first, then the instance
                        // may shut down if nothing else is pending.
                        releaseIfIdle();
                    }
                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addDataScheme(StringDecryptor.decrypt(""));
        context.registerReceiver(packageReceiver, intentFilter);


        // 注册下载完成广播
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecryptor.decrypt(""))) {
                    long downloadId = intent.getLongExtra(StringDecryptor.decrypt(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String localPath = null;
                    try {
                        // Relies on downloadManager, which enqueueDownload sets lazily. Any
                        // exception here is caught and leaves localPath null, so no installer is
                        // opened.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // API 24 and above read a URI string column and take its path. Older
                            // versions read a column that already holds a file path.
                            if (Build.VERSION.SDK_INT > 23) {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                                if (uriString != null) {
                                    Uri uri = Uri.parse(uriString);
                                    localPath = uri.getPath();
                                }
                            } else {
                                localPath = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (localPath != null) {
                        AppUtils.gotoInstall(DownloadInstaller.this.context, new File(localPath));
                    }
                    // Downloads enqueued without a package name have no map entry, so remove(null)
                    // changes nothing. Each completion removes one occurrence: if "a" was enqueued
                    // twice, the list goes from [a, a] to [a] and the instance stays alive.
                    pendingDownloadNames.remove(downloadNames.get(downloadId));
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringDecryptor.decrypt("")));
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance until
     * release() clears it.
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the thread started by download(). It is tracked only when pkgName is non-empty, so
     * untracked downloads never keep the instance alive.
     */
    private void enqueueDownload(String name, String url, String pkgName, boolean isInstall) {
        if (downloadManager == null) {
            //得到系统的下载服务
            downloadManager = (DownloadManager) context.getSystemService(StringDecryptor.decrypt(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null name falls back to the current time in milliseconds, for example
            // "1700000000000". A fixed suffix is then appended unless the name already ends with
            // it.
            String fileName = name == null ? String.valueOf(System.currentTimeMillis()) : name;
            if (!fileName.endsWith(StringDecryptor.decrypt(""))) {
                fileName += StringDecryptor.decrypt("");
            }
            //设置它在sd卡中的路径，目录名+文件名
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            //显示到系统通知栏
            request.setDescription((name == null ? "" : name) + StringDecryptor.decrypt(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecryptor.decrypt(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            if (!TextUtils.isEmpty(pkgName)) {
                downloadNames.put(downloadId, pkgName);
                pendingDownloadNames.add(pkgName);
                if (isInstall) {
                    pendingInstallPackages.add(pkgName);
                }
            }
        } catch (Exception e) {
            // This method runs on a worker thread, so the failure toast is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 开启下载失败
                    ToastUtils.makeText(context, name + StringDecryptor.decrypt(""), 0).show();
                }
            });
        }
    }

    /**
     * Unregisters both receivers and drops every tracked id and package. Nulling instance lets the
     * next getInstance create and register a new one.
     */
    private void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingDownloadNames.clear();
        pendingInstallPackages.clear();
        downloadNames.clear();
        instance = null;
    }

    /**
     * Called after each handled broadcast, so the instance shuts itself down once no download or
     * install is outstanding.
     */
    private void releaseIfIdle() {
        if (pendingDownloadNames.isEmpty() && pendingInstallPackages.isEmpty()) {
            release();
        }
    }

    public void download(final String name, final String url, final String pkgName,
            final boolean isInstall) {
        // A new thread per call keeps the enqueue and its setup off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(name, url, pkgName, isInstall);
            }
        }).start();
    }
}
