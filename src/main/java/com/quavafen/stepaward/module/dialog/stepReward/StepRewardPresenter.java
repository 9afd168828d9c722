/*
 * Sends steps, coins and a message through StepRewardRequest and reports the outcome as a short
 * toast on the given activity. On success it shows a formatted string containing the coin count.
 * On failure it shows the message text from the failure callback unchanged.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.widget.Toast;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.R;

import org.json.JSONObject;

/**
 * 步数奖励：看完视频后提交步数与金币，结果以提示告知用户
 */
public class StepRewardPresenter {
    private final Activity activity;

    public StepRewardPresenter(Activity activity) {
        this.activity = activity;
    }

    public void requestStepReward(int steps, int coin, String message) {
        StepRewardRequest.requestStepReward(steps, coin, message, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                show(activity.getString(R.string.step_reward_done, coin));
            }

            @Override
            public void onFailure(String code, String msg) {
                show(msg);
            }
        });
    }

    private void show(String text) {
        // A response can arrive after the user has closed the page, so the toast is skipped once
        // the activity is finishing.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
