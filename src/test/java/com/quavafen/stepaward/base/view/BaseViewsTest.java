/*
 * Smoke tests for base views: PercentageView and MediaEmptyView inflate their layouts from an
 * application context, and the WeChat entry activity finishes by itself when started with a plain
 * intent.
 */
package com.quavafen.stepaward.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belretro.distin.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {

    @Test
    public void theEmptyAndPercentageViewsInflateTheirLayouts() {
        // An application context is enough here; no activity or window is needed to inflate these
        // views.
        PercentageView percentage = new PercentageView(RuntimeEnvironment.getApplication());
        assertNotNull(percentage.getViewImage());
        assertNotNull(percentage.getViewDocument());
        assertNotNull(percentage.getViewAudio());

        MediaEmptyView empty = new MediaEmptyView(RuntimeEnvironment.getApplication());
        // The empty view inflates exactly one child, a TextView.
        assertEquals(1, empty.getChildCount());
        assertTrue(empty.getChildAt(0) instanceof TextView);
    }

    @Test
    public void theWeChatCallbackClosesWhenTheIntentCarriesNoWeChatResult() {
        // setup() drives the activity through create, start and resume with an intent that has no
        // WeChat extras, and isFinishing shows it called finish during that.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }
}
