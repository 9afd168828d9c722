/*
 * Posts the steps, coin and message as three parameters to a URL. The URL is built from a
 * decrypted path via CommonParams.buildUrl, and the network result is handed to the given
 * response.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

//步数奖励网络请求层
public class StepRewardRequest {

    /**
     * 提交步数领取情况
     */
    public static void requestStepReward(int steps, int coin, String message, IResponse<JSONObject> response) {
        final String url = StringDecryptor
            .decrypt("");
        Network.post(CommonParams.buildUrl(url))
            .addParam(StringDecryptor.decrypt(""), steps)
            .addParam(StringDecryptor.decrypt(""), coin)
            .addParam(StringDecryptor.decrypt(""), message)
            .execute(response);
    }

}
