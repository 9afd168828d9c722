package com.quavafen.stepaward.module.fake.clickpick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavafen.stepaward.databinding.ActivityPickBinding;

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
        ActivityPickBinding binding = activity.binding;
        assertEquals(View.VISIBLE, binding.layoutHint.getVisibility());
        assertEquals(View.GONE, binding.btnLeft.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, binding.layoutHint.getVisibility());
        assertEquals(View.VISIBLE, binding.btnRight.getVisibility());

        binding.btnLeft.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PickView.REVEAL_MILLIS));
        assertEquals(View.GONE, binding.btnLeft.getVisibility());
        assertEquals(View.VISIBLE, binding.ivResult.getVisibility());
        assertEquals(View.VISIBLE, binding.btnRetry.getVisibility());
        int image = shadowOf(binding.ivResult.getDrawable()).getCreatedFromResId();
        assertEquals(true, image == com.quavafen.stepaward.R.drawable.pick_result_win
                || image == com.quavafen.stepaward.R.drawable.pick_result_lose);

        binding.btnRetry.performClick();
        assertEquals(View.GONE, binding.ivResult.getVisibility());
        assertEquals(View.VISIBLE, binding.btnLeft.getVisibility());

        binding.btnClose.performClick();
        assertEquals(true, activity.isFinishing());
    }
}
