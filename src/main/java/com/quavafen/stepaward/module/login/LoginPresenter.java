/*
 * Drives login for an ILoginView by verification code or by account, where multi-user mode may
 * first ask the user to pick a device. login builds requestParams and stores the credentials, then
 * calls doLogin directly or goes through checkManyUser, which calls doLogin when the server
 * reports a single user. doLogin reads the shared requestParams, userName and password, so it
 * depends on login having run first. View callbacks are skipped once destroy has set isDestroyed.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.AccountUtils;
import com.quavafen.stepaward.business.event.TypedEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountNetController;
import unnamed.ActivationPrefs;
import unnamed.ILoginView;
import unnamed.IPresenter;
import unnamed.LoginInfoManager;

public class LoginPresenter implements IPresenter {

    private ILoginView view;

    private String userName;
    private String password;

    /**
     * Built by login and read later by doLogin, possibly from inside the asynchronous
     * checkManyUser callback.
     */
    private JSONObject requestParams;
    private boolean isDestroyed;

    public LoginPresenter(Context context, ILoginView view) {
        this.view = view;
    }


    /**
     * 解析登录类型
     */
    private int resolveLoginType(String type) {
        // A null or empty type gives 0, and a type matching neither decrypted value also falls
        // through to 0.
        int loginType = 0;
        if (TextUtils.isEmpty(type)) {
            loginType = 0;
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            loginType = 1;
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            loginType = 2;
        }
        return loginType;
    }

    private void checkManyUser(String mobile, String pwd) {
        AccountNetController.checkManyUser(mobile, new IResponse()  {

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!isDestroyed) {
                    view.onLoginFailed(StringDecryptor.decrypt("") + errMsg);
                }
            }

            @Override
            public void onSuccess(Object response) {
                checkManyUserResult((CheckManyUserDto) response);
            }

            public void checkManyUserResult(CheckManyUserDto obj) {
                // An isManyUser of 0 goes straight to doLogin; any other value hands the returned
                // user list and the credentials to the view so a device can be chosen.
                if (obj.getIsManyUser() == 0) {
                    doLogin();
                } else {
                    SelectDeviceBean selectDeviceBean = new SelectDeviceBean(obj.getUserMessageDtos(),pwd,mobile);
                    if (!isDestroyed) {
                        view.showSelectDevice(selectDeviceBean);
                    }
                }
            }

        });
    }



    @Override
    public void destroy() {
        // Every callback checks this flag before touching view, so a response arriving after
        // destroy does not dereference the cleared view.
        isDestroyed = true;
        view = null;
    }

    public void loginByCode(final String mobile, String verifyCode) {

        AccountNetController.loginByCode(mobile, verifyCode, new IResponse() {
            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!isDestroyed) {
                    view.onLoginFailed(StringDecryptor.decrypt("") + errMsg);
                }
            }

            @Override
            public void onSuccess(Object response) {

                // The mobile is saved and a type-3 event is posted even after destroy; only the
                // view call is skipped.
                LoginInfoManager.saveMobile(mobile);
                // 发送登陆事件
                EventBus.getDefault().post(new TypedEvent(3, new LoginResultBean(0, mobile)));
                if (!isDestroyed) {
                    view.onLoginSuccess();
                }
            }
        });

    }

    public void login(String mobile, String code, String userName, String password, String type) {
        try {
            requestParams = new JSONObject();
            // Multi-user mode adds a key with value 1 and sends no login type; single-user mode
            // sends the value from resolveLoginType instead.
            if (AccountUtils.isMultiUserMode()) {
                requestParams.put(StringDecryptor.decrypt(""), 1);
                requestParams.put(StringDecryptor.decrypt(""), userName);
                requestParams.put(StringDecryptor.decrypt(""), password);
                requestParams.put(StringDecryptor.decrypt(""), mobile);
                requestParams.put(StringDecryptor.decrypt(""), code);
            } else {
                requestParams.put(StringDecryptor.decrypt(""), userName);
                requestParams.put(StringDecryptor.decrypt(""), password);
                requestParams.put(StringDecryptor.decrypt(""), mobile);
                requestParams.put(StringDecryptor.decrypt(""), code);
                //登录类型
                int loginType = resolveLoginType(type);
                requestParams.put(StringDecryptor.decrypt(""), loginType);
            }

            // Set before either branch because doLogin, possibly called later from the
            // checkManyUser callback, saves these values.
            this.userName = userName;
            this.password = password;
            //多用户登录
            if (AccountUtils.isMultiUserMode()) {
                checkManyUser(mobile,password);
            } else {
                doLogin();
            }

        } catch (JSONException e) {
            // If building the params throws, the stack trace is printed and no request or view
            // callback follows.
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     */
    private void doLogin() {
        // In test mode or when login is skipped, no request is made; login info is saved with a
        // null token and success is reported, both only if not destroyed.
        if (ActivationPrefs.isTestMode()
                || ActivationPrefs.isLoginSkipped()) {//不需要调登录接口
            if (!isDestroyed) {
                LoginInfoManager.saveLoginInfo(null, password, userName);
                view.onLoginSuccess();
            }
            return;
        }

        AccountNetController.login(requestParams, new IResponse() {

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!isDestroyed) {
                    view.onLoginFailed(StringDecryptor.decrypt("") + errMsg);
                }
            }

            @Override
            public void onSuccess(Object response) {
                loginResult((LoginResultBean) response);
            }

            // Token saving and the event post run even after destroy, with the response itself as
            // the event payload; only the view call is guarded.
            public void loginResult(LoginResultBean obj) {

                // 保存登录信息
                LoginInfoManager.saveLoginInfo(obj.getToken(), password, userName);
                // 发送登陆事件
                EventBus.getDefault().post(new TypedEvent(3, obj));
                if (!isDestroyed) {
                    view.onLoginSuccess();
                }
            }
        });

    }


}
