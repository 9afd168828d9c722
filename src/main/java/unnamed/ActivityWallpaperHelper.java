/*
 * Stores the video path first. If this app's video wallpaper is already active, it reports success
 * at once. Otherwise it opens the system live-wallpaper preview for it and leaves the outcome to
 * the activity's result handling.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.obraren.wallpapersdk.service.VideoWallpaperService;

/**
 * 设置视频动态壁纸：保存视频路径；本应用的视频壁纸已在使用时直接成功，否则打开系统动态壁纸预览
 */
public class ActivityWallpaperHelper {

    public interface Callback {
        void onSuccess(Activity activity);

        void onError(String e);
    }

    public static void setVideoWallpaper(String path, boolean isLockScreen, Activity activity, int requestCode,
                                         Callback callback, int mode) {
        VideoWallpaperService.setVideoPath(path);
        ComponentName component = new ComponentName(activity, VideoWallpaperService.class);
        WallpaperInfo info = WallpaperManager.getInstance(activity).getWallpaperInfo();
        if (info != null && component.equals(info.getComponent())) {
            callback.onSuccess(activity);
            return;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // onError gets only failures to start the preview, such as a device with no
            // live-wallpaper picker. The user's choice in the preview arrives later in
            // onActivityResult with requestCode.
            callback.onError(e.getMessage());
        }
    }
}
