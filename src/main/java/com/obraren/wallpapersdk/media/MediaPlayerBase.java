package com.obraren.wallpapersdk.media;

import android.view.Surface;

public abstract class MediaPlayerBase {

    protected boolean prepared = false;
    protected String dataSource;

    protected VideoSizeListener videoSizeListener;

    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    public abstract boolean isPrepared();

    public abstract void prepare();

    public void setDataSource2(String datasource) {
        dataSource = datasource;
    }

    public abstract void setSurface(Surface surface);

    public abstract boolean isPlaying2();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void start2();

    public abstract void stop2();

    public abstract void release2();

    public abstract void reset2();

    public abstract void pause2();

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }
}
