/*
 * Checks that SecurityLottieAnimationView passes animator listeners and playback through to
 * Lottie, so a listener added to the view sees Lottie's start and cancel events in order.
 */
package com.quavafen.stepaward.base.view;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityLottieAnimationViewTest {

    /**
     * The smallest composition that still parses: 30 frames at 30 fps, 10 by 10, and no layers.
     */
    private static final String JSON =
            "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}";

    @Test
    public void onApi26AndUpListenersAndPlaybackGoToLottie() {
        // The view is set as an activity's content, so it is attached to a window when playback
        // starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityLottieAnimationView view = new SecurityLottieAnimationView(activity);
        activity.setContentView(view);
        // Parsed synchronously, so the composition is ready before play; getValue is null if
        // parsing fails.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(JSON, "test").getValue();
        view.setComposition(composition);
        List<String> events = new ArrayList<>();
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { events.add("start"); }

            @Override public void onAnimationCancel(Animator animation) { events.add("cancel"); }
        });

        // Cancel follows play with no looper idling in between, so the animation cannot end by
        // itself and only "start" and "cancel" are recorded.
        view.playAnimation();
        view.cancelAnimation();

        assertEquals(List.of("start", "cancel"), events);
    }
}
