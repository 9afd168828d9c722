/*
 * Dialog showing the unfinished-reward prompt. showExitTip builds a NoCompleteRewardContainer
 * bound to the given excitation data, swaps it into the dialog's frame layout and shows the dialog
 * if the activity is not finishing. The dialog also serves as that container's
 * RewardDialogListener: it always reports playable, ignores reward receipt and opens protocol
 * links through AdCoreSdk.openLaunchPage.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardDialogListener;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 退出挽留弹窗：今日奖励还没领完时，提示剩余次数与进度
 */
public class DayRewardExitTipDialog extends Dialog implements RewardDialogListener {

    private final Activity activity;
    private final FrameLayout contentLayout;

    public DayRewardExitTipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        contentLayout = new FrameLayout(activity);
        setContentView(contentLayout);
        if (getWindow() != null) {
            // Transparent window background so only the container's own layout is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showExitTip(AdModuleExcitationBean excitationBean) {
        NoCompleteRewardContainer container = new NoCompleteRewardContainer(activity, contentLayout, this);
        container.bindData(excitationBean);
        // Clearing first means repeated calls replace the previous content instead of stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(container.getRootView());
        // Skips showing for a finishing activity, where attaching a dialog window can fail.
        if (!activity.isFinishing()) {
            show();
        }
    }

    /**
     * 还有可领的奖励，可以继续玩
     */
    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void onRewardReceived() {
    }

    @Override
    public void openProtocol(String protocol) {
        AdCoreSdk.openLaunchPage(activity, protocol);
    }
}
