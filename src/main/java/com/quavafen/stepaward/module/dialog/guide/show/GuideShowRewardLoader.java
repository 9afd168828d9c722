/*
 * Requests a guide reward through RewardApi. On both success and failure it stores true under a
 * decrypted preference key and then calls onComplete. Because the two paths act the same, the
 * caller cannot tell them apart, and the flag is set even when the request fails.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

import android.os.Build;

import com.obraren.tool.utils.PrefsUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import com.quavafen.stepaward.module.main.model.RewardApi;

import unnamed.DataLoader;

public class GuideShowRewardLoader implements DataLoader {

    private RewardCallback callback;

    public GuideShowRewardLoader(RewardCallback rewardCallback){
        this.callback = rewardCallback;
    }

    /**
     * Returns at once; the outcome arrives later through the IResponse callbacks.
     */
    public void requestReward() {
        RewardApi.fetchGuideReward(new IResponse() {
            @Override
            public void onSuccess(Object object) {
                // The flag is written before the callback runs, so code in onComplete already sees
                // it set.
                PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true);
                if (callback != null) {
                    callback.onComplete();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFailure(String code, String message) {
                PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true);
                if (callback != null) {
                    callback.onComplete();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("noah"))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        
    }
}
