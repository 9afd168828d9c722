/*
 * Runs the video reward flow on Robolectric's main looper. It covers VideoRewardPresenter's reward
 * request, first against a BackendStandIn server and then with none, and VideoDialogRewardActivity
 * from its watch button through playback to the claim. Asynchronous work moves forward only when
 * BackendStandIn.idleMainUntil idles the main looper until its condition holds. A server's
 * recorded requests are read only inside the try block that owns that server.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoRewardPresenterTest {
    /**
     * Counts the presenter's completion callbacks. The lambda increments it, so it reads 1 after
     * the served request and 2 after the failed one. JUnit builds a new test instance per test, so
     * the count starts at 0.
     */
    private int completed;

    @Test
    public void theRewardRequestReportsCompletionWhetherTheServerAnswersOrNot() throws Exception {
        VideoRewardPresenter presenter = new VideoRewardPresenter(RuntimeEnvironment.getApplication(), () -> completed++);
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            presenter.requestReward(2, 3000, 50);
            BackendStandIn.idleMainUntil(() -> completed == 1);
            assertEquals(1, completed);
            // The first recorded request line must be a POST to the video reward path. The whole
            // line is the assertion message, so a failure shows what was sent.
            assertTrue(server.requests().get(0), server.requests().get(0).startsWith("POST /api/reward/video "));
        }
        presenter.requestReward(2, 3000, 50); // no server now: the failure completes too
        BackendStandIn.idleMainUntil(() -> completed == 2);
        assertEquals(2, completed);
    }

    @Test
    public void theDialogPlaysTheVideoThenClaimsTheRewardAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDialogRewardActivity.class)
                .putExtra(VideoDialogRewardActivity.EXTRA_POSITION, "pos-video-reward-dialog").putExtra(VideoDialogRewardActivity.EXTRA_MONEY, 88);
        VideoDialogRewardActivity dialog = Robolectric.buildActivity(VideoDialogRewardActivity.class, intent).setup().get();
        // Reuses StepRewardDialogTest's video position answer with its code swapped for this
        // dialog's, so one stub describes both dialogs.
        try (BackendStandIn server = BackendStandIn.start(StepRewardDialogTest.VIDEO_POSITION.replace("code-step-reward", "code-video-reward"))) {
            dialog.findViewById(R.id.video_reward_watch).performClick();
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // The watch click adds a view on top of android.R.id.content. More than one child
            // means that view is attached.
            BackendStandIn.idleMainUntil(() -> content.getChildCount() > 1);
            // Advances the looper clock six seconds so the timed playback has elapsed before the
            // topmost added child is clicked to claim.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            content.getChildAt(content.getChildCount() - 1).performClick();
            assertEquals(false, dialog.isFinishing()); // waits for the claim's answer
            BackendStandIn.idleMainUntil(dialog::isFinishing);
            assertTrue(dialog.isFinishing());
            // The intent's money extra, 88, must appear in some request, which shows the claim
            // carries the dialog's amount.
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("88")));
        }
    }
}
