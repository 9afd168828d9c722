/*
 * Callbacks from the login flow to the page: a failure message, a device choice or success.
 */
package unnamed;

import com.quavafen.stepaward.module.login.SelectDeviceBean;

/**
 * 登录页回调
 */
public interface ILoginView {
    void onLoginFailed(String message);

    /** 手机号下有多个账号，由用户选择设备 */
    void showSelectDevice(SelectDeviceBean bean);

    void onLoginSuccess();
}
