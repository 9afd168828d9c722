/*
 * The presenter calls this when its reward request ends, whether it succeeded or failed.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.BaseActivityView;

public interface VideoRewardView extends BaseActivityView {

    /**
     * 奖励请求完毕
     */
    void onRewardCompleted();

}
