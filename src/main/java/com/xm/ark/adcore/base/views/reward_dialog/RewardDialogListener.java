/*
 * Callbacks the reward panels call to dismiss the dialog, grant rewards and open protocols.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardDialogListener {
    boolean isPlayable();

    void dismiss();

    void onRewardReceived();

    void openProtocol(String protocol);
}
