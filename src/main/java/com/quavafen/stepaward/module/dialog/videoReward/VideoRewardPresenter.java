/*
 * Sends a video reward request with a type, step and money. It tells the view onRewardCompleted on
 * both success and failure, so the view moves on whatever the outcome. The response arrives later,
 * so each callback checks the context and view again. The lifecycle hooks do nothing.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.VideoRewardRequest;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    public void requestReward(int type, int step, int money) {
        // If the context or view is already gone, no request is sent, since its result could not
        // be delivered.
        if (isInvalidState()) {
            return;
        }
        VideoRewardRequest.requestReward(type, step, money, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                handleResponse(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // 返回值未使用
                StringDecryptor.decrypt("");
                if (isInvalidState()) {
                    return;
                }
                // A failure ends exactly like a success, and the error code and message are not
                // passed on.
                mView.onRewardCompleted();
            }

            public void handleResponse(JSONObject data) {
                // 返回值未使用
                StringDecryptor.decrypt("");
                data.toString();
                if (isInvalidState()) {
                    return;
                }
                mView.onRewardCompleted();
            }
        });
    }

    /**
     * Returns true when the context or view is null, and checks no other state.
     */
    private boolean isInvalidState() {
        return mContext == null || mView == null;
    }
}
