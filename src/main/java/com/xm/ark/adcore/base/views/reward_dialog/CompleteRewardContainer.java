/*
 * Fills and handles a reward-complete dialog panel. bindData writes the total award, the user's
 * coin balance, the module title and a recommendation banner into the inflated layout, and keeps
 * the bean for later clicks. onClick sends continue, close, banner and earn-more taps to the
 * shared listener. Banner and earn-more both go through handleRecommendClick, which may open the
 * recommendation protocol, then dismisses, reports the reward as received and sends a statistics
 * event. A statistics event is sent only after bindData has run, since both event paths need a
 * stored bean.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener {


    private final TextView totalAwardCoinText;
    private final TextView totalCoinText;
    private final ImageView bannerImage;
    private final TextView titleText;
    /**
     * Set only by a non-null bindData call. Until then it stays null, which turns off every
     * StatisticsManager event sent from onClick.
     */
    private AdModuleExcitationBean excitationBean;

    public CompleteRewardContainer(Context context, ViewGroup group, RewardDialogListener listener) {
        super(context, group, listener);
        totalAwardCoinText=findView(R.id.total_award_coin_tv);
        totalCoinText=findView(R.id.total_coin_tv);
        bannerImage=findView(R.id.banner);

        bannerImage.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);

        titleText = findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        // A null bean returns early and leaves the previously bound bean and texts unchanged.
        if (excitationBean == null) {
            return;
        }
        this.excitationBean = excitationBean;
        if(totalAwardCoinText!=null){
            // This pattern takes the total award first and the unit second. The coin-balance line
            // below takes them in the reverse order, unit then coin count.
            totalAwardCoinText.setText(String.format(StringDecryptor.decrypt(""),
                    excitationBean.getTotalAward(),RewardTextUtils.resolveRewardUnit()));
        }

        if(bannerImage!=null) {
            ImageLoader.getInstance().displayImage(excitationBean.getRecommendModuleBanner(),bannerImage,ImageOptionUtils.getDefaultOption());
        }
        if(totalCoinText!=null) {
            totalCoinText.setText(String.format(StringDecryptor.decrypt(""),
                    RewardTextUtils.resolveRewardUnit(),excitationBean.getUserCoin()));
        }

        titleText.setText(String.format(
                StringDecryptor.decrypt(""),
                this.excitationBean != null ? this.excitationBean.getModuleName() : "")
        );

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            if(listener!=null){

                // The dialog is dismissed before tracking. The event is sent only when both a
                // listener and a bound bean exist, so a null listener also skips tracking.
                listener.dismiss();
                if (excitationBean  != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringDecryptor.decrypt(""), excitationBean.getModuleName());
                    params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // The value in this slot depends on whether the listener reports the content
                    // as playable.
                    params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(listener.isPlayable()?"":""));
                    params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    StatisticsManager.getInstance(v.getContext()).trackMapEvent(StringDecryptor.decrypt(""), params);
                }
            }
        }else if(id==R.id.earn_more_btn
             || id==R.id.banner){
            // Banner and earn-more taps share handleRecommendClick and differ only in the button
            // label recorded in the event.
            handleRecommendClick(v.getContext(),id==R.id.earn_more_btn? StringDecryptor.decrypt(""):StringDecryptor.decrypt(""));
        }else if (id == R.id.close_btn) {
            if(listener!=null){
                listener.dismiss();
            }

        }
        // Runs after every branch, including for ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Opens the recommendation protocol only when one is set, then dismisses and calls
     * onRewardReceived, in that order. A null listener makes the whole method a no-op, including
     * the statistics event. The event also needs a bound bean and records btnText and the
     * recommended module name.
     */
    private void handleRecommendClick(Context context,String btnText){
        if(listener == null) return;
        if(excitationBean!=null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())){
            listener.openProtocol(excitationBean.getRecommendProtocol());
        }
        listener.dismiss();
        listener.onRewardReceived();
        if (excitationBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), excitationBean.getModuleName());
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(listener.isPlayable()?"":""));
            params.put(StringDecryptor.decrypt(""), btnText);
            params.put(StringDecryptor.decrypt(""), excitationBean.getRecommendModuleName());
            StatisticsManager.getInstance(context).trackMapEvent(StringDecryptor.decrypt(""), params);
        }
    }
}
