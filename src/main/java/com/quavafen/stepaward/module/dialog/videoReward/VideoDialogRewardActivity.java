/*
 * Runs one rewarded-video flow per tap. showReward builds an ad worker for the position taken from
 * the intent and shows the ad as soon as it loads. When the reward completes, it asks the
 * presenter for the reward, passing the type, step and money extras, each defaulting to 0. The
 * presenter reports back through onRewardCompleted, which finishes the activity. Every ad failure
 * path finishes the activity directly.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerHelper;

/**
 * 看视频领奖弹窗：看完激励视频后领取奖励，领取有了结果或视频未看完时关闭
 */
public class VideoDialogRewardActivity extends AppCompatActivity implements VideoRewardView {
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_STEP = "step";
    public static final String EXTRA_MONEY = "money";

    private VideoRewardPresenter presenter;
    private AdWorkerExt adWorker;
    /**
     * Set when the reward callback fires. It decides whether closing the ad ends the page or
     * leaves it open for the presenter's result.
     */
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_reward);
        presenter = new VideoRewardPresenter(this, this);
        findViewById(R.id.video_reward_watch).setOnClickListener(v -> new ShowRewardAction(this).invoke());
        findViewById(R.id.video_reward_close).setOnClickListener(v -> new CloseRewardAction(this).invoke());
    }

    /** 加载并播放激励视频，看完后领取奖励 */
    public void showReward() {
        adWorker = AdWorkerHelper.createAdWorker(this, getIntent().getStringExtra(EXTRA_POSITION));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(VideoDialogRewardActivity.this);
            }

            @Override
            public void onRewardFinish() {
                rewarded = true;
                presenter.requestReward(getIntent().getIntExtra(EXTRA_TYPE, 0),
                        getIntent().getIntExtra(EXTRA_STEP, 0), getIntent().getIntExtra(EXTRA_MONEY, 0));
            }

            @Override
            public void onAdClosed() {
                // After a completed view, closing the ad leaves the page open, and
                // onRewardCompleted finishes it instead.
                if (!rewarded) {
                    closeReward();
                }
            }

            @Override
            public void onAdShowFailed() {
                closeReward();
            }

            @Override
            public void onAdFailed(String msg) {
                closeReward();
            }
        });
        // The listener is attached before load, so onAdLoaded cannot fire before anything is
        // listening.
        adWorker.load();
    }

    public void closeReward() {
        finish();
    }

    @Override
    public void onRewardCompleted() {
        finish();
    }
}
