/*
 * Dialog offering a rewarded video in exchange for a step reward, which only its buttons or ad
 * events can close. The watch button creates and loads an ad worker, and the worker shows the ad
 * as soon as it loads. When the reward finishes, the presenter submits the steps, coin and
 * message, and then the callback hears onVideoFinish. A give-up click, a load or show failure, or
 * the ad closing all dismiss the dialog. Dismissing destroys the ad worker and notifies onDismiss,
 * so callers must call setCallback before these events to hear them.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.AdWorkerHelper;
import unnamed.StatisticsHelper;

/**
 * 步数奖励激励视频弹窗
 */
public class StepRewardDialog extends Dialog {

    private Activity activity;
    private int steps;
    private String message;
    private int rewardAmount;
    /**
     * 激励视频广告加载器
     */
    private AdWorkerExt adWorker;

    private StepRewardPresenter presenter;

    private DialogCallback callback;

    public interface DialogCallback {

        void onVideoFinish();

        void onDismiss();
    }

    /**
     * The coin argument is stored as rewardAmount. With no title and cancelling turned off for
     * both back and outside touches, the dialog closes only through dismiss.
     */
    public StepRewardDialog(Activity activity, int steps, int coin, String message) {
        super(activity, R.style.common_dialog_with_dim);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.activity = activity;
        this.steps = steps;
        this.message = message;
        this.rewardAmount = coin;

        final View view = LayoutInflater.from(activity)
            .inflate(R.layout.step_reward_dialog_layout, null, false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(this::onWatchVideoClick);
        view.findViewById(R.id.give_up_btn).setOnClickListener(this::onGiveUpClick);
        setContentView(view);

        // The presenter is created here once and reused for every reward submission from this
        // dialog.
        presenter = new StepRewardPresenter(this.activity);
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Each watch click replaces the worker, so the previous one is destroyed first to keep two
        // workers from loading and showing ads at the same time.
        if (adWorker != null) {
            adWorker.destroy();
        }
        adWorker = AdWorkerHelper.createAdWorker(activity, StringDecryptor.decrypt(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdClicked() {
                    // 点击无需处理
                }

                @Override
                public void onAdLoaded() {
                    // Showing right on load means one tap both loads and plays the video.
                    adWorker.show(activity);
                }

                @Override
                public void onAdShowFailed() {
                    //广告展示失败
                    dismiss();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    //广告关闭
                    dismiss();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                    // The reward request is sent even when no callback is set, and it is sent
                    // before the caller hears onVideoFinish.
                    submitStepReward();

                    if (callback != null) {
                        callback.onVideoFinish();
                    }

                }

                @Override
                public void onAdFailed(String s) {
                    dismiss();
                }
            });

        adWorker.load();
    }

    /**
     * 提交步数奖励
     */
    private void submitStepReward() {
        if (presenter != null) {
            presenter.requestStepReward(steps, rewardAmount, message);
        }
    }

    private void onWatchVideoClick(View view) {
        loadAd();

        //点击统计
        StatisticsHelper.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

    }

    private void onGiveUpClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
        }

        if (callback != null) {
            callback.onDismiss();
        }

    }

    /**
     * The callback may stay null, and every use checks for that.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
