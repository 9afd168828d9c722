/*
 * Runs logout for the settings screen. logout hands a callback to UserModel.logout. On success the
 * callback clears the cached user, stores an empty token, posts TypedEvent 4 on the default
 * EventBus and then calls the view's onLogoutSuccess. On failure it shows the server message or a
 * fallback text. Both branches act only while the presenter is not destroyed and still holds a
 * view, so a late reply after teardown is dropped.
 */
package com.quavafen.stepaward.module.mineSetting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.TypedEvent;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.BasePresenter;
import unnamed.UserCache;
import unnamed.UserModel;

public class MineSettingPresenter extends BasePresenter<MineSettingView> {
    /**
     * The constructor is protected, so instances come from this package or from subclasses; the
     * context and view go to BasePresenter, which holds the isDestory and mView fields used below.
     */
    protected MineSettingPresenter(Context context, MineSettingView mineSettingView) {
        super(context, mineSettingView);
    }

    public void logout() {
        UserModel.logout(new IResponse<Object>() {
            @Override
            public void onFailure(String code, String message) {
                // This check keeps the view from being touched once the presenter is destroyed or
                // the view is gone.
                if (!isDestory && mView != null) {
                    // TextUtils.isEmpty also treats null as empty, so a missing message falls back
                    // to the decrypted default text.
                    mView.showError(TextUtils.isEmpty(message)
                            ? StringDecryptor.decrypt("") : message);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onSuccess(Object result) {
                if (!isDestory && mView != null) {
                    // Local user data and the token are cleared before the event and the view
                    // callback run, so anything reacting to either already sees no cached user or
                    // stored token.
                    UserCache.clear();
                    CommonParams.saveToken("");
                    // Other components subscribed to TypedEvent learn of the logout through this
                    // broadcast.
                    EventBus.getDefault().post(new TypedEvent(4));
                    mView.onLogoutSuccess();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void pause() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void resume() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void destroy() {
        for (int i = 0; i < 10; i++) {}
    }
}
