/*
 * Declares the coin operations: config lookup, balance and history, adding and subtracting coins,
 * and withdrawal lists and applications. Every method returns nothing and reports its outcome
 * through the listeners: a typed value to CallBackListener on success, or a CommonResp to
 * CallBackErrorListener on failure.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币服务：配置、余额与流水、加减金币、提现
 */
public interface ICoinService {

    void getCoinConfig(String configId, CallBackListener<CoinConfig> successListener, CallBackErrorListener errorListener);

    void getCoinConfigList(CallBackListener<List<CoinConfig>> successListener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> successListener, CallBackErrorListener errorListener);

    /**
     * The success value is a raw JSONObject, so callers read its fields themselves.
     */
    void generateCoin(String userId, int type, CallBackListener<JSONObject> successListener, CallBackErrorListener errorListener);

    /**
     * coinNum is a boxed Double and can be null. Read the amount actually applied from
     * OperateCoinInfo.getActualCoin rather than assuming it equals coinNum.
     */
    void addCoin(String userId, int type, Double coinNum, String adId,
                 CallBackListener<OperateCoinInfo> successListener, CallBackErrorListener errorListener);

    void subtractCoin(String userId, int type, Double coinNum,
                      CallBackListener<OperateCoinInfo> successListener, CallBackErrorListener errorListener);

    void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    void getWithdrawList(String userId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    void getAllWithdrawList(String userId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    /**
     * This overload carries no payout type. The overload below adds an int type, which
     * WithdrawNetController documents as 1 or 2.
     */
    void withdrawApplyWithdrawId(String withdrawId, String userAccountInfo,
                                 CallBackListener<CommonResp> successListener, CallBackErrorListener errorListener);

    void withdrawApplyWithdrawId(int type, String withdrawId, String userAccountInfo,
                                 CallBackListener<CommonResp> successListener, CallBackErrorListener errorListener);
}
