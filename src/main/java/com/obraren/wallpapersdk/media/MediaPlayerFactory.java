/*
 * Returns a new MediaPlayerController on every call. The version number and context are accepted
 * but do not change the result.
 */
package com.obraren.wallpapersdk.media;

import android.content.Context;

public class MediaPlayerFactory {

    public static MediaPlayerBase createPlayer(int version, Context context) {
        if (version == 2) {
            return new MediaPlayerController();
        } else {
            return new MediaPlayerController();
        }
    }

    public static MediaPlayerBase createDefaultPlayer(Context context) {
        return new MediaPlayerController();
    }
}
