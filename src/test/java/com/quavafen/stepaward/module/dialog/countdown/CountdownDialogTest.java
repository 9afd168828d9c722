/*
 * Checks CountdownDialog: it shows the remaining minutes and seconds, ticks on the main looper,
 * and on reaching zero closes itself and reports dismiss; the OK button reports confirm and stays
 * open, while close reports dismiss, closes, and stops the timer.
 */
package com.quavafen.stepaward.module.dialog.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records listener calls in order, so the tests can check both which calls happen and in what
     * sequence.
     */
    private final CountdownDialog.CountdownListener listener = new CountdownDialog.CountdownListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }
    };

    @Test
    public void countsDownMinutesAndSecondsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 65 000 ms is 1 minute 5 seconds.
        CountdownDialog dialog = new CountdownDialog(activity, 65_000, listener);
        dialog.show();
        TextView number = dialog.findViewById(R.id.countdown_num);
        // 10 ms is enough for the first tick without another full second passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // the separator and the leading zeros are hidden strings: 1:04 shows as "14"
        assertEquals("14", number.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 more seconds only a few seconds remain; the pattern allows 0 to 5 to absorb
        // tick timing.
        assertTrue(number.getText().toString(), number.getText().toString().matches("0[0-5]"));
        assertTrue(dialog.isShowing());

        // Six more seconds passes zero, so the dialog has closed itself and called only onDismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertEquals("[dismiss]", calls.toString());
    }

    @Test
    public void okConfirmsAndCloseDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownDialog dialog = new CountdownDialog(activity, 10_000, listener);
        dialog.show();
        // OK calls onConfirm but leaves the dialog open.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Idling 20 s, past the 10 s duration, adds no second dismiss, so the timer ended with the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the timer stopped with the dialog
        assertEquals("[confirm, dismiss]", calls.toString());
    }
}
