/*
 * Static request helpers for reward data and main tabs. Each one builds its URL with
 * CommonParams.buildUrl from a decrypted path, sends the request through Network and passes the
 * caller's IResponse to execute. None of them returns a value, so results reach the caller only
 * through that callback, typed by the generic parameter of each method.
 */
package com.quavafen.stepaward.module.main.model;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.account.PlaqueConfig;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class RewardApi {
    /**
     * The callback is typed for a single GuideRewardInfo, the same type that fetchGuideRewardCheck
     * expects.
     */
    public static void fetchGuideReward(IResponse<GuideRewardInfo> response) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt(""))).execute(response);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The callback expects the response body as a list of PlaqueConfig entries.
     */
    public static void fetchPlaqueConfigs(IResponse<List<PlaqueConfig>> response) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt(""))).execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * This is the only GET request in the class; the callback expects the count as an Integer.
     */
    public static void fetchRewardCount(IResponse<Integer> response) {
        Network.get(CommonParams.buildUrl(StringDecryptor.decrypt(""))).execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void fetchGuideRewardCheck(IResponse<GuideRewardInfo> response) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt(""))).execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The callback expects a list of MainTabBean, the same element type that MainTabView.showTabs
     * accepts.
     */
    public static void fetchMainTabs(IResponse<List<MainTabBean>> response) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt(""))).execute(response);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
