/*
 * Fills and handles the panel shown while the day's reward is not yet complete. bindData writes
 * the play count and award text, the remaining count, the coin balance and the title, and feeds
 * the total and today's award to a progress bar. onClick dismisses through the listener on
 * continue-play or close. Continue-play also sends a statistics event when a bean is bound.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener{

    private TextView playTimeText;
    private DayRewardProgressBar rewardProgressBar;
    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private  final  TextView titleText;
    private AdModuleExcitationBean excitationBean;

    public NoCompleteRewardContainer(Context context, ViewGroup group, RewardDialogListener listener) {
       super(context, group, listener);


        playTimeText = findView(R.id.play_time_tv);
        rewardProgressBar = findView(R.id.reward_progress);
        remainingTimeText=findView(R.id.remaing_time_tv);
        totalCoinText=findView(R.id.total_coin_tv);
        titleText=findView(R.id.title);
       findView(R.id.continue_play_btn).setOnClickListener(this);
       findView(R.id.close_btn).setOnClickListener(this);
    }
    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }
    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
       // The bean is stored before the null check, so binding null clears the earlier bean and
       // stops the continue-play event. The complete panels keep their earlier bean instead.
       this.excitationBean=excitationBean;
        if(this.excitationBean ==null) return;

        if(playTimeText!=null){
            // Html.fromHtml renders markup in the formatted pattern as styled text. Locale.CHINESE
            // fixes how the action, count, total award and unit are formatted, whatever the device
            // locale.
            playTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE,
                    StringDecryptor.decrypt(""),
                    excitationBean.getModuleAction(),excitationBean.getTotalAwardCount(),
                    excitationBean.getTotalAward(),RewardTextUtils.resolveRewardUnit())));
        }
        if(remainingTimeText!=null){
            remainingTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE,
                    StringDecryptor.decrypt(""),
                    excitationBean.getUsableAwardCount())));
        }
        if(totalCoinText!=null) {
            totalCoinText.setText(String.format(StringDecryptor.decrypt(""),
                    RewardTextUtils.resolveRewardUnit(),excitationBean.getUserCoin()));
        }

        if(rewardProgressBar!=null){
            // Passes the total award and today's award to the bar, in that order.
            rewardProgressBar.updateProgress(excitationBean.getTotalAward(),excitationBean.getTodayAward());
        }

        titleText.setText(String.format(
                StringDecryptor.decrypt(""),
                excitationBean.getModuleName())
        );

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_play_btn) {
            if(listener!=null){

               listener.dismiss();
            }
            // This check sits outside the listener check, so the event is sent after continue-play
            // even with no listener. Unlike the complete panels, none of its fields depends on
            // isPlayable.
            if (excitationBean  != null) {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(""), excitationBean.getModuleName());
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                StatisticsManager.getInstance(v.getContext()).trackMapEvent(StringDecryptor.decrypt(""), params);
            }
        }else if (id == R.id.close_btn) {
            if(listener!=null){
                listener.dismiss();
            }

        }
        // Runs for every click after the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
