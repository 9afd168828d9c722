/*
 * Defines the player contract the wallpaper media code works against. Subclasses implement the
 * playback controls, while the base holds the data source string, the prepared flag and an
 * optional listener for video size changes. setDataSource stores the string only; loading it is
 * left to prepare in the subclass.
 */
package com.obraren.wallpapersdk.media;

import android.view.Surface;

public abstract class MediaPlayerBase {

    /**
     * MediaPlayerController sets this in its prepared callback and clears it on stop, reset and
     * release.
     */
    protected boolean prepared = false;
    protected String dataSource;

    protected VideoSizeListener videoSizeListener;

    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    public abstract boolean isPrepared();

    public abstract void prepare();

    public void setDataSource(String datasource) {
        dataSource = datasource;
    }

    public abstract void setSurface(Surface surface);

    public abstract boolean isPlaying();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract void reset();

    public abstract void pause();

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }
}
