/*
 * Stand-in for the ad network SDK (com.bytedance.sdk.openadsdk): a full-screen video ad. Shown, it lays a full-screen
 * placeholder over the Activity and reports the show; the "video" ends after PLAY_MILLIS, and a click on the
 * placeholder after that closes it (a click before the end skips the video).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    public static final long PLAY_MILLIS = 5000L;

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private boolean complete;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View video = new PlaceholderAdView(activity, "Video", Color.rgb(0xcc, 0x33, 0x66));
        content.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable finish = () -> {
            complete = true;
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
            }
        };
        handler.postDelayed(finish, PLAY_MILLIS);
        video.setOnClickListener(v -> {
            if (!complete) {
                handler.removeCallbacks(finish);
                if (interactionListener != null) {
                    interactionListener.onSkippedVideo();
                }
            }
            content.removeView(v);
            if (interactionListener != null) {
                interactionListener.onAdClose();
            }
        });
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
