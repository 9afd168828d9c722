package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {
    /** a full-screen video position (its own ad id: a shown ad id stays in the static impression limiter); the stand-in answers the step reward with the same envelope */
    public static final String VIDEO_POSITION = "{\"\":true,\"data\":{\"adPosName\":\"step\",\"adPositionType\":2,"
            + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"code-step-reward\",\"adType\":5,\"adEcpm\":12.5}]}}";

    @Test
    public void watchingTheVideoToTheEndPostsTheStepRewardAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new CopyOnWriteArrayList<>();
        // 30 reappears in the toast text and "walk" in the reward request.
        StepRewardDialog dialog = new StepRewardDialog(activity, 6000, 30, "walk");
        dialog.setCallback(new StepRewardDialog.DialogCallback() {
            @Override
            public void onVideoFinish() {
                calls.add("video");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        try (BackendStandIn server = BackendStandIn.start(VIDEO_POSITION)) {
            dialog.show();
            dialog.findViewById(R.id.watch_video_btn).performClick();
            ViewGroup content = activity.findViewById(android.R.id.content);
            BackendStandIn.idleMainUntil(() -> content.getChildCount() > 0);
            // Advances the main looper 6 s before the close is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // The close is taken as the last child added to the content view.
            content.getChildAt(content.getChildCount() - 1).performClick(); // the video's close

            // The reward is requested after the close, so its toast appears only later on the main
            // looper.
            BackendStandIn.idleMainUntil(() -> "+30 coins".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("+30 coins", ShadowToast.getTextOfLatestToast());
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("walk")));
            // onVideoFinish comes before onDismiss.
            assertEquals("[video, dismiss]", calls.toString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anAdThatCannotLoadClosesTheDialogWithoutAReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepRewardDialog dialog = new StepRewardDialog(activity, 6000, 30, "walk");
        // This position has no adConfig, so no ad can load.
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"adPosName\":\"none\"}}")) {
            dialog.show();
            dialog.findViewById(R.id.watch_video_btn).performClick();
            BackendStandIn.idleMainUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            // No request carries "walk", so no reward was asked for.
            assertFalse(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("walk")));
        }
    }
}
