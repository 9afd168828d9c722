/*
 * Wraps an Android MediaPlayer so that most control calls are posted as messages to a private
 * HandlerThread and run there in the order they were posted. start, stop, pause, reset and release
 * only enqueue a message. prepare enqueues loading of dataSource followed by an async prepare,
 * whose callback sets prepared and posts START. Completion posts REPLAY, which seeks to zero and
 * starts again, so playback loops. setSurface, setVolume and isPlaying act on the player directly
 * on the caller's thread. After RELEASE the thread quits and later messages are not handled.
 */
package com.obraren.wallpapersdk.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayerController extends MediaPlayerBase {

    /**
     * Message codes for PlayerHandler. They are matched by equality only and never combined as bit
     * flags.
     */
    private static final int SET_DATA_PUT = 2;
    private static final int STOP = 4;
    private static final int START = 8;
    private static final int PAUSE = 16;
    private static final int RELEASE = 32;
    private static final int REPLAY = 64;
    private static final int RESET = 128;

    private Handler handler;
    private HandlerThread handlerThread;
    private MediaPlayer mediaPlayer;

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // prepared must be set before START is posted, because START is ignored while
            // isPrepared is false.
            prepared = true;
            handler.sendEmptyMessage(START);
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            handler.sendEmptyMessage(REPLAY);
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion listener, which posts REPLAY.
            return false;
        }
    };

    public MediaPlayerController() {
        // The thread is started before the handler is built, since the handler needs its looper
        // and all queued operations run on it.
        handlerThread = new HandlerThread("media_player");
        handlerThread.start();
        handler = new PlayerHandler(handlerThread.getLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Size changes are only forwarded when a listener is set; nothing is stored.
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }


    // 在 HandlerThread 上依次执行 MediaPlayer 的各项操作
    class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_DATA_PUT: {
                    if (mediaPlayer != null) {
                        try {
                            // Reads the dataSource field when the message is handled, not when
                            // prepare was called.
                            mediaPlayer.setDataSource(dataSource);
                            // Preparation finishes later in preparedListener, which then posts
                            // START.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            // On failure prepared stays false, so any later START does nothing.
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case START: {
                    // A start() that arrives before preparation completes is dropped. Playback
                    // still begins because onPrepared posts its own START.
                    if (mediaPlayer != null && isPrepared()) {
                        mediaPlayer.start();
                    }
                }
                break;
                case STOP: {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        // A stopped MediaPlayer must be prepared again before it can start, so the
                        // flag is cleared.
                        prepared = false;
                    }
                    break;
                }
                case RELEASE: {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        prepared = false;
                        // quitSafely lets messages that are already due run, then ends the thread.
                        // Messages sent after that are not handled.
                        handlerThread.quitSafely();
                    }
                }
                break;
                case PAUSE: {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                }
                case REPLAY: {
                    if (mediaPlayer != null) {
                        try {
                            // seekTo and start throw IllegalStateException when the player is in
                            // an invalid state, for example after an error. The exception is
                            // logged and ignored.
                            mediaPlayer.seekTo(0);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case RESET: {
                    if (mediaPlayer != null) {
                        try {
                            // isPlaying checks prepared first, so an unprepared player skips stop
                            // and goes straight to reset.
                            if (isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared even when stop or reset threw.
                        prepared = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void prepare() {
        // Does nothing when no source is set, so setDataSource has to be called first.
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        handler.sendEmptyMessage(SET_DATA_PUT);
    }

    @Override
    public void setSurface(Surface surface) {
        // Applied immediately on the calling thread rather than through the queue.
        mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean isPlaying() {
        // Returns false while not prepared, and also when the player throws.
        if (mediaPlayer != null && isPrepared()) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        handler.sendEmptyMessage(START);
    }

    @Override
    public void stop() {
        handler.sendEmptyMessage(STOP);
    }

    @Override
    public void release() {
        handler.sendEmptyMessage(RELEASE);
    }

    @Override
    public void reset() {
        handler.sendEmptyMessage(RESET);
    }

    @Override
    public void pause() {
        handler.sendEmptyMessage(PAUSE);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

}
