/*
 * Shows the reward dialog layout and passes a tap on the collect button to a GuideShowRewardAction
 * bound to this activity.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * 新人引导奖励到账弹窗：点领取后领取奖励，完成后关闭
 */
public class GuideShowRewardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_show_reward);
        findViewById(R.id.guide_show_collect).setOnClickListener(v -> new GuideShowRewardAction(this).invoke());
    }

    /** 领取引导奖励，无论成败都关闭弹窗 */
    public void handleRewardShown() {
        // finish is passed to the loader as its callback, so the activity closes when that
        // callback runs, not right away.
        new GuideShowRewardLoader(this::finish).requestReward();
    }
}
