/*
 * Downloads a URL with HttpURLConnection on a two-thread pool. The body is written to a .part file
 * beside the destination and renamed into place only after the whole body has been read. The image
 * and video entry points share this one path, and the callback runs on the pool thread with the
 * final file or with null.
 */
package com.quavafen.wallpaper.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 壁纸文件下载：在后台线程下载到目标路径，结果在后台线程回调，失败时为 null
 */
public class FileDownloadUtil {
    /**
     * At most two downloads run at once; any further ones wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public interface Callback {
        void onComplete(File file);
    }

    public static void downloadImage(String url, String destPath, Callback callback) {
        download(url, destPath, callback);
    }

    public static void downloadVideo(String url, String destPath, Callback callback) {
        download(url, destPath, callback);
    }

    private static void download(String url, String destPath, Callback callback) {
        EXECUTOR.execute(() -> callback.onComplete(fetch(url, new File(destPath))));
    }

    private static File fetch(String url, File dest) {
        // Writing to a side file keeps a partial download from replacing an existing destination.
        File part = new File(dest.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns null before anything is written to disk.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = dest.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // An existing destination is deleted first; if that delete or the rename fails, the
            // result is null.
            if (dest.exists() && !dest.delete() || !part.renameTo(dest)) {
                return null;
            }
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed on any I/O error, including a timeout of the 15 s
            // connect or 30 s read limits.
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
