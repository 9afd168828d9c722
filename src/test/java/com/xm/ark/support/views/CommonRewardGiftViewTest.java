/*
 * Shows CommonRewardGiftView inside a Robolectric activity. The view starts hidden.
 * openGiftAnimation makes it visible and attaches an animation to the background, the gift and the
 * three coin children. Once those animations run out, the view hides itself again and calls the
 * end callback exactly once.
 */
package com.xm.ark.support.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonRewardGiftViewTest {
    /**
     * Counts calls of the end callback; it is a field because the lambda cannot change a local
     * int.
     */
    private int ends;

    @Test
    public void openingPlaysEveryPartAndHidesTheOverlayWhenTheCoinsLand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRewardGiftView view = new CommonRewardGiftView(activity);
        activity.setContentView(view);
        assertEquals(View.GONE, view.getVisibility());

        view.openGiftAnimation(() -> ends++);
        assertEquals(View.VISIBLE, view.getVisibility());
        for (int id : new int[]{R.id.scene_ad_sdk_gift_anim_bg, R.id.scene_ad_sdk_gift_anim_gift,
                R.id.scene_ad_sdk_gift_anim_big_coin, R.id.scene_ad_sdk_gift_anim_left_top_coin,
                R.id.scene_ad_sdk_gift_anim_right_top_coin}) {
            assertNotNull(view.findViewById(id).getAnimation());
        }

        // Steps the paused main looper in 16 ms frames, at most 150 of them (2.4 s), and stops
        // early once the callback fires. Invalidating the root each frame makes the view
        // animations advance, since they only step when drawn.
        for (int i = 0; i < 150 && ends == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.getRootView().invalidate();
        }
        assertEquals(1, ends);
        assertEquals(View.GONE, view.getVisibility());
    }
}
