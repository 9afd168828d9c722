/*
 * Builds the two completion containers of the reward dialog inside a real activity, binds an
 * AdModuleExcitationBean and clicks their views. Every RewardDialogListener call is recorded in
 * calls, in order. JUnit makes a new test instance for each test, so calls starts empty each time.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardContainerTest {
    private final List<String> calls = new ArrayList<>();
    private final RewardDialogListener listener = new RewardDialogListener() {
        @Override
        public boolean isPlayable() {
            // Always reports not playable; none of the containers' tested paths change with it.
            return false;
        }

        @Override
        public void dismiss() {
            calls.add("dismiss");
        }

        @Override
        public void onRewardReceived() {
            calls.add("reward");
        }

        @Override
        public void openProtocol(String protocol) {
            calls.add("open:" + protocol);
        }
    };

    private AdModuleExcitationBean bean() {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("game");
        bean.setRecommendProtocol("{\"type\":1}");
        // No assertion reads the banner, so the image need not load.
        bean.setRecommendModuleBanner("http://127.0.0.1:18080/banner.png");
        return bean;
    }

    @Test
    public void completeContainerOpensTheRecommendationFromItsBannerAndButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompleteRewardContainer container = new CompleteRewardContainer(activity, new FrameLayout(activity), listener);
        container.bindData(bean());
        container.findView(R.id.earn_more_btn).performClick();
        container.findView(R.id.continue_btn).performClick();
        container.findView(R.id.close_btn).performClick();
        // Earn more opens the recommend protocol, then dismisses. Continue reports the reward,
        // then dismisses. Close only dismisses, giving five calls in that order.
        assertEquals(List.of("open:{\"type\":1}", "dismiss", "reward", "dismiss", "dismiss"), calls);
    }

    @Test
    public void secondCompleteContainerShowsTheServersLinesOnceAndOpensFromItsImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompleteRewardContainer2 container = new CompleteRewardContainer2(activity, new FrameLayout(activity), listener);
        AdModuleExcitationBean bean = bean();
        bean.setTextLine1("100 coins today");
        bean.setTextLine2("come back tomorrow");
        container.bindData(bean);
        assertEquals("100 coins today", ((TextView) container.findView(R.id.my_coin)).getText().toString());
        assertEquals("come back tomorrow", ((TextView) container.findView(R.id.today_reward)).getText().toString());
        assertEquals("", bean.getTextLine1());

        container.findView(R.id.rec_img).performClick();
        // The image click opens the protocol and dismisses, with no reward call.
        assertEquals(List.of("open:{\"type\":1}", "dismiss"), calls);
    }
}
