/*
 * Fetches user info through UserApi and hands it to the listener. Only a successful response
 * reaches the listener. On failure no callback fires, so a caller waiting on onUserInfo gets
 * nothing.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.content.Context;
import android.os.Build;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.tool.network.response.IResponse;

import unnamed.DataLoader;
import unnamed.UserApi;

public class UserInfoLoader implements DataLoader {

    private UserInfoListener listener;
    private Context context;

    public UserInfoLoader(Context context, UserInfoListener userInfoListener){
        this.context = context;
        this.listener = userInfoListener;
    }


    /**
     * Asynchronous: returns before the request completes.
     */
    public void loadUserInfo() {
        UserApi.requestUserInfo(new IResponse() {
            @Override
            public void onSuccess(Object object) {
                // The response object is cast to UserInfo, so a response of any other type throws
                // ClassCastException here.
                handleUserInfo((UserInfo) object);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Forwards the result only when a listener is set; a null userInfo is passed on
            // unchanged.
            public void handleUserInfo(UserInfo userInfo) {
                if (listener != null) {
                    listener.onUserInfo(userInfo);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
                
            }

            @Override
            public void onFailure(String code, String message) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
