/*
 * Takes a MediaPlayerController through prepare, play, pause, reset and stop against Robolectric's
 * ShadowMediaPlayer. The shadow needs media info registered for a path before it can prepare it.
 * State changes settle asynchronously, so every check polls through waitFor.
 */
package com.obraren.wallpapersdk.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    private static final String PATH = "/sdcard/wallpaper.mp4";

    /**
     * Alternates idling the main looper with short sleeps for up to five seconds. It then returns
     * the condition's final value, so the caller's assertTrue fails on timeout.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void preparesOnItsThreadOnceItHasASourceThenPlaysAndPauses() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MediaPlayerController player = new MediaPlayerController();
        // With no data source, prepare leaves the player unprepared. The short sleep and idle give
        // any queued work a chance to run before that is asserted.
        player.prepare();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPrepared());

        player.setDataSource(PATH);
        player.prepare();

        // Once a source is set, prepare goes on to playback without a separate start call.
        assertTrue(waitFor(player::isPlaying));
        assertTrue(player.isPrepared());

        player.pause();
        assertTrue(waitFor(() -> !player.isPlaying()));
        player.start();
        assertTrue(waitFor(player::isPlaying));

        player.reset();
        assertTrue(waitFor(() -> !player.isPrepared()));
        assertFalse(player.isPlaying());

        // A stopped player has to be prepared again before it can start.
        player.prepare();
        assertTrue(waitFor(player::isPlaying));
        player.stop();
        assertTrue(waitFor(() -> !player.isPrepared()));
    }
}
