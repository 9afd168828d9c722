/*
 * Sends withdrawal requests as JSON POST bodies built by one shared helper. The public methods
 * differ only in which of userId, withdrawId, account info and payout type they fill. Fields left
 * null are left out of the body, and a type of 0 adds no type field. Because getFunName and the
 * path are both empty, the listing calls and the apply calls go to the same URL, so the server can
 * tell them apart only by the body.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现接口：提现档位列表与提现申请
 */
public class WithdrawNetController extends BaseNetController {

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "";
    }

    public void pointsWithdrawPage(String userId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // pointsWithdrawPage and pointsAllWithdrawPage send identical bodies holding only userId,
        // so both produce the same request.
        post(userId, null, null, 0, successListener, errorListener);
    }

    public void pointsAllWithdrawPage(String userId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(userId, null, null, 0, successListener, errorListener);
    }

    public void withdrawApplyWithdrawId(String withdrawId, String userAccountInfo,
                                        Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(null, withdrawId, userAccountInfo, 0, successListener, errorListener);
    }

    /**
     * @param type 提现方式：1 微信，2 支付宝
     */
    public void withdrawApplyWithdrawId(int type, String withdrawId, String userAccountInfo,
                                        Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        post(null, withdrawId, userAccountInfo, type, successListener, errorListener);
    }

    /**
     * 提现接口的路径不在代码里，请求发到功能的根地址
     */
    private void post(String userId, String withdrawId, String userAccountInfo, int type,
                      Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values. A null userId, withdrawId or account info therefore drops
            // that key instead of writing JSON null.
            json.putOpt("userId", userId);
            json.putOpt("withdrawId", withdrawId);
            json.putOpt("userAccountInfo", userAccountInfo);
            if (type != 0) {
                json.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl("")).Json(json).Success(successListener).Fail(errorListener)
                .Method(Request.Method.POST).build().request();
    }
}
