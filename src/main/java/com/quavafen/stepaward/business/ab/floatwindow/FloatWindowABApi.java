/*
 * Sends a POST request to an endpoint URL built by CommonParams and hands the FloatWindowABBean
 * result or failure to the caller's IResponse callback.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABApi {

    public static void requestConfig(IResponse<FloatWindowABBean> callback) {
        Network.post(CommonParams.buildUrl(StringDecryptor.decrypt("")))
                .execute(callback);
    }
}
