/*
 * Variant reward-complete panel that shows the module title, two text lines and an optional quit
 * banner image; only the close button and the image are clickable. bindData either formats the
 * coin balance and total award from the bean or shows custom text lines carried by the bean, and
 * then clears those lines. Tapping the image goes through handleRecommendClick, which may open the
 * recommendation protocol, dismisses the dialog and sends a statistics event. Unlike
 * CompleteRewardContainer, it never calls onRewardReceived.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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

public class CompleteRewardContainer2 extends RewardContainer implements View.OnClickListener {


    private final TextView titleText;
    private final TextView myCoinText;
    private final TextView todayRewardText;
    /**
     * Kept from the last non-null bindData. Without it the image tap still dismisses but sends no
     * statistics event.
     */
    private AdModuleExcitationBean excitationBean;
    private final ImageView recImage;

    public CompleteRewardContainer2(Context context, ViewGroup group, RewardDialogListener listener) {
        super(context, group, listener);
        titleText=findView(R.id.title);
        myCoinText=findView(R.id.my_coin);
        todayRewardText=findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImage = findView(R.id.rec_img);
        recImage.setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        if (excitationBean == null) {
            return;
        }
        this.excitationBean = excitationBean;
        titleText.setText(String.format(
                StringDecryptor.decrypt(""),
                excitationBean.getModuleName()
        ));
        // An empty or null first custom line selects the default formatted texts: unit before coin
        // balance, and total award before unit.
        if (TextUtils.isEmpty(this.excitationBean.getTextLine1())) {
            myCoinText.setText(String.format(StringDecryptor.decrypt(""),
                    RewardTextUtils.resolveRewardUnit(), excitationBean.getUserCoin()));
            todayRewardText.setText(String.format(StringDecryptor.decrypt(""),
                    excitationBean.getTotalAward(), RewardTextUtils.resolveRewardUnit()));
        } else {
            myCoinText.setText(this.excitationBean.getTextLine1());
            myCoinText.setTextColor(Color.WHITE);
            // With an empty second line, todayRewardText keeps whatever it showed before.
            if (!TextUtils.isEmpty(this.excitationBean.getTextLine2())) {
                todayRewardText.setText(this.excitationBean.getTextLine2());
            }
            // Clearing both lines on the shared bean means binding the same bean again falls back
            // to the formatted texts. For example, a first bind shows the custom lines and a
            // second bind shows the formatted coin and award.
            this.excitationBean.setTextLine1("");
            this.excitationBean.setTextLine2("");
        }
        //若是没有这张图则不显示
        if (!TextUtils.isEmpty(excitationBean.getQuitBannerImgUrl())) {
            // With no URL, recImage keeps its layout default and still responds to taps.
            ImageLoader.getInstance().displayImage(excitationBean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            if(listener!=null){
               listener.dismiss();
            }
        } else if (id==R.id.rec_img){
            handleRecommendClick(v.getContext(),StringDecryptor.decrypt(""));
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The protocol opens first, then the dialog is dismissed, then the event is sent; a null
     * listener skips all three. The event adds the quit banner image name to the fields
     * CompleteRewardContainer sends.
     */
    private void handleRecommendClick(Context context, String btnText) {
        if (listener == null) return;
        if(excitationBean!=null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())){
            listener.openProtocol(excitationBean.getRecommendProtocol());
        }
        listener.dismiss();
        if (excitationBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), excitationBean.getModuleName());
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(listener.isPlayable()?"":""));
            params.put(StringDecryptor.decrypt(""), btnText);
            params.put(StringDecryptor.decrypt(""), excitationBean.getRecommendModuleName());
            params.put(StringDecryptor.decrypt(""), excitationBean.getQuitBannerImgName());
            StatisticsManager.getInstance(context).trackMapEvent(StringDecryptor.decrypt(""), params);
        }

    }
}
