/*
 * Takes PickActivity through one full round on Robolectric. The hint shows first. After two
 * seconds of looper time the pick buttons replace it. A pick shows a result image and a retry
 * button once PickView.REVEAL_MILLIS has passed. Retry brings the picks back, and close finishes
 * the activity. The Views holder looks up every view by id once, and each assertion reads those
 * same view objects as the state changes.
 */
package com.quavafen.stepaward.module.fake.clickpick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.ImageView;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {

    @Test
    public void aRoundShowsTheHintThenThePicksThenTheResultAndRetryStartsAgain() {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        Views binding = new Views(activity);
        assertEquals(View.VISIBLE, binding.layoutHint.getVisibility());
        assertEquals(View.GONE, binding.btnLeft.getVisibility());

        // Before this idle the pick buttons are GONE. Two seconds of looper time ends the hint
        // phase and shows both picks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, binding.layoutHint.getVisibility());
        assertEquals(View.VISIBLE, binding.btnRight.getVisibility());

        binding.btnLeft.performClick();
        // Idles exactly REVEAL_MILLIS after the click, so the reveal must be complete by that
        // moment and not later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PickView.REVEAL_MILLIS));
        assertEquals(View.GONE, binding.btnLeft.getVisibility());
        assertEquals(View.VISIBLE, binding.ivResult.getVisibility());
        assertEquals(View.VISIBLE, binding.btnRetry.getVisibility());
        // Reads the resource id the result drawable was created from, through its shadow. Either
        // image passes, because the round's outcome is not fixed here.
        int image = shadowOf(binding.ivResult.getDrawable()).getCreatedFromResId();
        assertEquals(true, image == R.drawable.pick_result_win
                || image == R.drawable.pick_result_lose);

        // No idling follows this click, so the result must hide and the picks must reappear within
        // the click itself.
        binding.btnRetry.performClick();
        assertEquals(View.GONE, binding.ivResult.getVisibility());
        assertEquals(View.VISIBLE, binding.btnLeft.getVisibility());

        binding.btnClose.performClick();
        // Close must finish the activity straight from its click, again without any looper time.
        assertEquals(true, activity.isFinishing());
    }

    /** the binding's views, looked up by id (the binding field is the activity's own) */
    private static final class Views {
        final View layoutHint, btnLeft, btnRight, btnRetry, btnClose;
        final ImageView ivResult;

        Views(PickActivity activity) {
            layoutHint = activity.findViewById(R.id.layout_hint);
            btnLeft = activity.findViewById(R.id.btn_left);
            btnRight = activity.findViewById(R.id.btn_right);
            btnRetry = activity.findViewById(R.id.btn_retry);
            btnClose = activity.findViewById(R.id.btn_close);
            ivResult = activity.findViewById(R.id.iv_result);
        }
    }
}
