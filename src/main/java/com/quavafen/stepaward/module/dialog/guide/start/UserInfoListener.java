/*
 * Declares one callback that receives a loaded UserInfo object.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

public interface UserInfoListener {

    void onUserInfo(UserInfo userInfo);

}
