/*
 * Builds the JSON bodies for the coin endpoints from key-value pairs and sends every request as a
 * POST to the base controller's URL for the path, passing replies straight to the given listeners.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币接口：配置、余额与明细、生成与加减金币
 */
class CoinNetController extends BaseNetController {

    CoinNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "";
    }

    void getCoinConfig(String configId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(ICoinConstants.NetPath.GET_COIN_CONFIG, params("configId", configId), successListener, errorListener);
    }

    void getCoinConfigList(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // This call takes no parameters, so the body is an empty JSON object.
        post(ICoinConstants.NetPath.GET_COIN_CONFIG_LIST, new JSONObject(), successListener, errorListener);
    }

    void getUserCoinInfo(String userId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(ICoinConstants.NetPath.USER_COIN_GET_USER_COIN_INFO, params("userId", userId), successListener, errorListener);
    }

    void getUserCoinDetailInfo(String userId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(ICoinConstants.NetPath.USER_COIN_GET_USER_COIN_DETAIL_INFO, params("userId", userId), successListener, errorListener);
    }

    void generateCoin(String userId, int type, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(ICoinConstants.NetPath.USER_COIN_GENERATE_COIN, params("userId", userId, "type", type), successListener, errorListener);
    }

    void addCoin(String userId, int type, Double coinNum, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // coinNum is a boxed Double; when it is null, put stores nothing for that key, so the body
        // has no coin field.
        post(ICoinConstants.NetPath.USER_COIN_ADD_COIN, params("userId", userId, "type", type, "coin", coinNum),
                successListener, errorListener);
    }

    /**
     * 看广告加金币：带上广告的 eCPM、应用、位置类型与来源
     */
    void addCoin(String userId, int type, Double coinNum, String adId, double trueEcpm, String adAppId,
                 String adPositionType, String sourceId, String adPosId,
                 Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // trueEcpm is boxed into the pairs; a NaN or infinite value makes put throw, which is
        // logged and leaves out only the ecpm key.
        post(ICoinConstants.NetPath.USER_COIN_ADD_COIN, params("userId", userId, "type", type, "coin", coinNum,
                "adId", adId, "ecpm", trueEcpm, "adAppId", adAppId, "adPositionType", adPositionType,
                "sourceId", sourceId, "adPosId", adPosId), successListener, errorListener);
    }

    void subtractCoin(String userId, int type, Double coinNum, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(ICoinConstants.NetPath.USER_COIN_SUBTRACT_COIN, params("userId", userId, "type", type, "coin", coinNum),
                successListener, errorListener);
    }

    /**
     * Reads its arguments as alternating keys and values, and a trailing key with no value is
     * dropped because the loop needs i + 1 inside the array; for example, params("userId", "u1",
     * "type", 3) yields {"userId":"u1","type":3}.
     */
    static JSONObject params(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                // Keys must be Strings: any other key type throws ClassCastException, which this
                // catch does not handle, while a JSONException only skips that pair.
                json.put((String) keyValues[i], keyValues[i + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private void post(String path, JSONObject json, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Method POST is set explicitly on the builder before build(); getUrl and requestBuilder
        // come from BaseNetController.
        requestBuilder().Url(getUrl(path)).Json(json).Success(successListener).Fail(errorListener)
                .Method(Request.Method.POST).build().request();
    }
}
