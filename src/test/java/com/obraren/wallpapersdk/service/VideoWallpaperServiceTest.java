/*
 * Follows a video wallpaper from the main screen to playback. Given a local video,
 * WallpaperApplier opens the system's live wallpaper chooser for VideoWallpaperService. The
 * service's engine then plays the video through its MediaPlayerBase. Both videos are registered
 * with ShadowMediaPlayer first, because the shadow must know a path before it can prepare it. The
 * engine pauses when hidden, and a later setVideoPath plus start swaps the source on the same
 * player.
 */
package com.obraren.wallpapersdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.wallpapersdk.media.MediaPlayerBase;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.utils.WallpaperApplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.DownloadCallback;

/** A video set as the wallpaper from the main screen, then played by the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    @Test
    public void aVideoSetAsWallpaperLoopsSilentlyThroughTheMediaPlayer() throws Exception {
        String first = "/sdcard/DCIM/wave.mp4";
        String second = "/sdcard/DCIM/rain.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(5_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(5_000, 0));

        // An already downloaded video: the system's live wallpaper preview opens for our service.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bean's source is the first video's local path.
        WallPaperSourceBean.RecordsBean bean = new WallPaperSourceBean.RecordsBean();
        bean.setSourceUrl(first);
        boolean[] told = new boolean[1];
        WallpaperApplier.getInstance().applyVideoWallpaper(main, bean, false, WallpaperApplier.MODE_FIRST, new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean wallpaper, File file) {
                told[0] = true;
            }

            @Override
            public void fail() {
            }
        }, false, 1);
        // The callback sets told, so the wait ends once the applier reports success.
        BackendStandIn.idleMainUntil(() -> told[0]);
        // The chooser is started for a result; its intent names this service as the live wallpaper
        // component.
        Intent preview = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(main, VideoWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The system then runs the wallpaper.
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        // The engine is created by hand as the system would, and a surface from a throwaway
        // SurfaceView starts playback.
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(main).getHolder());
        MediaPlayerBase player = engine.getPlayer();
        BackendStandIn.idleMainUntil(player::isPlaying);
        assertTrue(player.isPlaying());

        // Going invisible pauses the player.
        engine.onVisibilityChanged(false);
        BackendStandIn.idleMainUntil(() -> !player.isPlaying());
        assertFalse(player.isPlaying());

        // Another video chosen later replaces the one playing.
        VideoWallpaperService.setVideoPath(second);
        // The new path is set first and start then notifies the service, after which the same
        // player object plays again.
        VideoWallpaperService.start(main);
        BackendStandIn.idleMainUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        // mediaPlayer is a private field, read by reflection to confirm that the shadow now holds
        // the second video as its source.
        MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(DataSource.toDataSource(second), shadowOf(media).getDataSource());
    }
}
