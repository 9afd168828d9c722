/*
 * Checks the new-user guide flow: the main screen's post action offers the start dialog until the
 * guide reward is collected; the start dialog loads the user, shows options, and opens the reward
 * screen with the chosen index; the reward screen closes once its claim is answered, success or
 * failure. It also checks that the red packet award closes with RESULT_OK.
 */
package com.quavafen.stepaward.module.dialog.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.show.GuideShowRewardDialogActivity;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.MainPostAction;
import com.quavafen.stepaward.module.redpacket_rain.ShowAwardDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideRewardDialogsTest {

    @Test
    public void theMainScreenOffersTheGuideUntilItsRewardIsCollected() throws Exception {
        // the shortcut refresh keeps its daily record under a hidden key that reads like the guide's; shortcuts are off here
        PrefsUtils.putBoolean("activation_disabled", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendStandIn.idleMainUntil(() -> main.findViewById(R.id.main_error).getVisibility() == View.VISIBLE);
        new MainPostAction(main).invoke();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideRewardStartDialog);

        GuideShowRewardDialogActivity shown = Robolectric.buildActivity(GuideShowRewardDialogActivity.class).setup().get();
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            // A successful claim finishes the reward activity and marks the guide reward as
            // collected.
            shown.findViewById(R.id.guide_show_collect).performClick();
            BackendStandIn.idleMainUntil(shown::isFinishing);
        }
        ShadowDialog.reset();
        // Once the reward is collected, the post action shows no dialog.
        new MainPostAction(main).invoke();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theStartDialogLoadsTheUserThenOpensTheRewardOfTheChosenOption() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuideRewardStartDialog dialog = new GuideRewardStartDialog(host);
        dialog.show();
        View options = dialog.findViewById(R.id.guide_start_options);
        // With no option chosen, the reward button starts nothing.
        dialog.findViewById(R.id.guide_start_reward).performClick();
        assertNull(shadowOf(host).getNextStartedActivity()); // nothing chosen yet

        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            // The start button loads the user, and the options become visible only once the answer
            // arrives.
            dialog.findViewById(R.id.guide_start_btn).performClick();
            BackendStandIn.idleMainUntil(() -> options.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, options.getVisibility());
        }
        ((android.view.ViewGroup) options).getChildAt(1).performClick();
        dialog.findViewById(R.id.guide_start_reward).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GuideShowRewardDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(GuideRewardStartDialog.EXTRA_SELECTION, -1));
        // Starting the reward screen also closes the start dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theRewardDialogClosesOnceTheClaimIsAnsweredEvenWhenItFails() throws Exception {
        GuideShowRewardDialogActivity shown = Robolectric.buildActivity(GuideShowRewardDialogActivity.class).setup().get();
        // A failing answer still finishes the screen, after exactly one request with no retry.
        try (BackendStandIn server = BackendStandIn.start("{\"\":\"already claimed\"}")) {
            shown.findViewById(R.id.guide_show_collect).performClick();
            BackendStandIn.idleMainUntil(shown::isFinishing);
            assertTrue(shown.isFinishing());
            assertEquals(1, server.requests().size());
        }
    }

    @Test
    public void theRedPacketAwardClosesWithAResult() {
        ShowAwardDialogActivity award = Robolectric.buildActivity(ShowAwardDialogActivity.class).setup().get();
        // Collecting finishes the activity immediately and sets RESULT_OK.
        award.findViewById(R.id.show_award_collect).performClick();
        assertTrue(award.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(award).getResultCode());
    }
}
