/*
 * The presenter calls back through this view after logout: to confirm success or to show an error
 * message.
 */
package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.base.activity.BaseActivityView;

public interface MineSettingView extends BaseActivityView {
    void onLogoutSuccess();

    void showError(String message);
}
