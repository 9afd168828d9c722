/*
 * Live wallpaper service whose engines each own a media player drawing onto the wallpaper surface.
 * The video path is kept in an MMKV store, and a static set lists the engines whose surfaces
 * exist, so start can make every live engine reload the saved path. Each engine creates its player
 * when its surface appears, prepares the saved video, plays or pauses with visibility, and
 * releases the player when the surface goes.
 */
package com.obraren.wallpapersdk.service;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.obraren.wallpapersdk.media.MediaPlayerBase;
import com.obraren.wallpapersdk.media.MediaPlayerFactory;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvCache;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 视频动态壁纸：在壁纸表面上静音循环播放保存的视频
 */
public class VideoWallpaperService extends WallpaperService {
    private static final String MMKV_ID = "wallpaper";
    private static final String KEY_VIDEO_PATH = "video_wallpaper_path";

    /**
     * Copy-on-write, so start can iterate while engines are added or removed without
     * ConcurrentModificationException.
     */
    private static final Set<VideoEngine> ENGINES = new CopyOnWriteArraySet<>();

    /**
     * 保存要播放的视频路径
     */
    public static void setVideoPath(String path) {
        store().encode(KEY_VIDEO_PATH, path);
    }

    public static String getVideoPath() {
        // Null when nothing has been saved, which makes play return without touching the player.
        return store().decodeString(KEY_VIDEO_PATH);
    }

    /**
     * 让正在运行的壁纸改播保存的视频
     */
    public static void start(Context context) {
        // Only engines with a live surface are in the set, so calling this before any wallpaper
        // surface exists does nothing.
        for (VideoEngine engine : ENGINES) {
            engine.play();
        }
    }

    private static MMKV store() {
        return MmkvCache.getMmkv(MMKV_ID);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayerBase player;

        MediaPlayerBase getPlayer() {
            return player;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            player = MediaPlayerFactory.createPlayer(2, VideoWallpaperService.this);
            player.setSurface(holder.getSurface());
            player.setVolume(0f, 0f);
            // Added only after the player is attached to the surface, so start never reaches an
            // engine still waiting for its player.
            ENGINES.add(this);
            play();
        }

        void play() {
            String path = getVideoPath();
            if (player == null || path == null) {
                return;
            }
            // Reset returns the player to idle, so a new data source can be set even when a video
            // was already loaded.
            player.reset();
            player.setDataSource(path);
            player.prepare();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            // Start and pause act on whatever play last prepared.
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Removed first, and the field is nulled after release, so a later play call on this
            // engine returns early instead of using a released player.
            ENGINES.remove(this);
            if (player != null) {
                player.release();
                player = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}
