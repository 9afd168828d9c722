/*
 * Exposes coin and withdrawal operations by turning each call into a request on CoinNetController
 * or WithdrawNetController, then converting the JSON reply into a bean, an array or a CommonResp.
 * Every public method first goes through runWhenLoggedIn. That method runs the request at once
 * when a user id is already known; otherwise it runs it after loginByAdHead finishes, whether the
 * login succeeded or failed. The withdrawal calls add a second gate: they check for a WeChat or
 * Ali account bind, and when it is missing they start that login before sending the request.
 * Results and errors both reach the caller through dispatchSuccess and dispatchError, which post
 * to the UI thread and skip null listeners.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton through a lazy holder class. The constructor is still public, so other instances can
 * be made, and each one builds its own pair of controllers.
 */
public class CoinProvider implements ICoinService {

    /**
     * Sends the coin endpoints (config, add, subtract, generate, info, detail). It is set once in
     * the constructor and never reassigned.
     */
    private final CoinNetController coinNetController;
    /**
     * Sends the withdraw list, full withdraw list and withdraw apply requests.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on the
     * first getInstance call only. Class-initialization locking makes that creation happen once,
     * even with concurrent callers.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    /**
     * Both controllers receive the SDK application context as it stands at construction time.
     */
    public CoinProvider() {
        coinNetController = new CoinNetController(AdCoreSdk.getAppContext());
        withdrawNetController = new WithdrawNetController(AdCoreSdk.getAppContext());
    }

    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * The config id is passed through unchanged. When the reply has no config object,
     * requestCoinConfig reports a ParseError rather than a null config.
     */
    @Override
    public void getCoinConfig(final String configId, final CallBackListener<CoinConfig> successListener,
                              final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestCoinConfig(configId, errorListener, successListener);
            }
        });

    }

    /**
     * The reply is parsed with fastjson into a list of CoinConfig before delivery.
     */
    @Override
    public void getCoinConfigList(final CallBackListener<List<CoinConfig>> successListener,
                                  final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestCoinConfigList(errorListener, successListener);
            }
        });

    }

    @Override
    public void getUserCoinInfo(final String userId, final CallBackListener<UserCoinInfo> successListener,
                                final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestUserCoinInfo(userId, errorListener, successListener);
            }
        });

    }

    /**
     * Unlike the other coin calls, this one hands the raw JSONObject reply to the caller without
     * parsing it.
     */
    @Override
    public void generateCoin(final String userId, final int type, final CallBackListener<JSONObject> successListener,
                             final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestGenerateCoin(userId, type, errorListener, successListener);
            }
        });

    }

    /**
     * Chooses between two add-coin requests. When adId is non-null and AdCacheManager holds a
     * statistics bean for it, the ad's placement id, position type, true eCPM, source id and ad
     * position id are sent along. Otherwise only the user id, type and amount are sent.
     */
    @Override
    public void addCoin(final String userId, final int type, final Double coinNum, final String adId,
                        final CallBackListener<OperateCoinInfo> successListener, final CallBackErrorListener errorListener) {
        // The bean's fields are copied out now, before the login gate, so a request that runs
        // later after login uses the values cached at call time.
        StatisticsAdBean statisticsBean = AdCacheManager.getInstance().getStatisticsBean(adId);

        if (adId != null && statisticsBean != null) {
            final String placementId = statisticsBean.getPlacementId();
            // The position type is sent as text; for example, a type value of 3 becomes "3".
            final String adPositionType = String.valueOf(statisticsBean.getAdPositionType());
            final double trueEcpm = statisticsBean.getTrueEcpm();
            final String sourceId = statisticsBean.getSourceId();
            final String adPosId = statisticsBean.getAdPosId();

            runWhenLoggedIn(() -> {
                requestAddCoinWithAd(userId, type, coinNum, adId, trueEcpm, placementId, adPositionType, sourceId, adPosId, errorListener, successListener);
            });
        } else {
            runWhenLoggedIn(() -> {
                requestAddCoin(userId, type, coinNum, errorListener, successListener);
            });
        }

    }

    /**
     * The reply goes to onSubtractCoinSuccess, which reads the same fields as the add-coin
     * handlers.
     */
    @Override
    public void subtractCoin(final String userId, final int type, final Double coinNum,
                             final CallBackListener<OperateCoinInfo> successListener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestSubtractCoin(userId, type, coinNum, errorListener, successListener);
            }
        });

    }

    /**
     * 获取用户余额流水
     */
    @Override
    public void getUserCoinDetailInfo(final String userId, final CallBackListener<JSONArray> successListener,
                                      final CallBackErrorListener errorListener) {
        // The reply's array field is delivered as-is by onUserCoinDetailSuccess.
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestUserCoinDetail(userId, errorListener, successListener);
            }
        });

    }


    /**
     * 获取提现列表
     */
    @Override
    public void getWithdrawList(final String userId, final CallBackListener<JSONArray> successListener,
                                final CallBackErrorListener errorListener) {

        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestWithdrawPage(userId, errorListener, successListener);
            }
        });

    }

    /**
     * 获取全部提现列表
     */

    @Override
    public void getAllWithdrawList(final String userId, final CallBackListener<JSONArray> successListener,
                                   final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                requestAllWithdrawList(userId, errorListener, successListener);
            }
        });

    }

    /**
     * This overload takes no type, and it always passes through the WeChat bind check in
     * applyWithdrawAfterWxBind before the withdraw request.
     */
    @Override
    public void withdrawApplyWithdrawId(final String withdrawId, final String userAccountInfo,
                                        final CallBackListener<CommonResp> successListener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                applyWithdrawAfterWxBind(withdrawId, userAccountInfo, successListener, errorListener);
            }
        });
    }

    /**
     * Typed overload: type 1 needs a WeChat bind and type 2 an Ali bind, as decided in
     * applyWithdrawByType.
     */
    @Override
    public void withdrawApplyWithdrawId(final int type, final String withdrawId, final String userAccountInfo,
                                        final CallBackListener<CommonResp> successListener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(new Runnable() {
            @Override
            public void run() {
                applyWithdrawByType(type, withdrawId, userAccountInfo, successListener, errorListener);
            }
        });
    }

    /**
     * Routes by type: 1 checks the WeChat bind and 2 the Ali bind. When that account is not bound,
     * it starts the matching login and calls applyWithdrawById once the login succeeds. Any other
     * type value returns with no request and no call to either listener. The user service is used
     * without a null check here because runWhenLoggedIn has already returned early when it was
     * null.
     */
    private void applyWithdrawByType(final int type, final String withdrawId, final String userAccountInfo,
                                     final CallBackListener successListener,
                                     final CallBackErrorListener errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (type == 1) {
            //微信登录
            if (userService.hasBindWxInfo()) {
                applyWithdrawById(type, withdrawId, userAccountInfo, successListener, errorListener);
            } else {
                // Only onWxLoginAuthorizeResult drives the flow; the other two callbacks are left
                // empty.
                AdCoreSdk.loginWithWx(AdCoreSdk.getAppContext(), new IWxCallback() {

                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLogin) {
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        // A result code of 0 counts as authorized. A null result or any other code
                        // becomes an error whose message is read through StringDecryptor, and no
                        // withdraw request is sent.
                        if (result != null && result.getResultCode() == 0) {
                            applyWithdrawById(type, withdrawId, userAccountInfo, successListener, errorListener);
                        } else {
                            dispatchError(new VolleyError(StringDecryptor.decrypt("")), errorListener);
                        }
                    }
                });

            }
        } else if (type == 2) {
            // 支付宝登录
            if (userService.hasBindAliInfo()) {
                applyWithdrawById(type, withdrawId, userAccountInfo, successListener, errorListener);
            } else {
                // The Ali login needs a foreground Activity. With none on top, the caller gets an
                // error at once and no login starts.
                if (ActivityUtils.getTopActivity() == null) {
                    dispatchError(new VolleyError(StringDecryptor.decrypt("")), errorListener);
                    return;
                }
                AdCoreSdk.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {

                    @Override
                    public void onLoginFailure(String error) {
                        // The failure text from the login is appended to the message, so the
                        // caller's CommonResp carries it.
                        dispatchError(new VolleyError(StringDecryptor.decrypt("") + error), errorListener);
                    }

                    @Override
                    public void onLoginSuccessful(AliLoginResult response) {
                        // A successful login is not checked again against hasBindAliInfo; the
                        // withdraw request goes out directly.
                        applyWithdrawById(type, withdrawId, userAccountInfo, successListener, errorListener);
                    }
                });

            }
        }

    }

    /**
     * adAppId receives the placement id passed from addCoin, and adPositionType receives the
     * already stringified position type.
     */
    private void requestAddCoinWithAd(final String userId, final int type, final Double coinNum, final String adId,
                                      final double trueEcpm, final String adAppId, final String adPositionType,
                                      final String sourceId, final String adPosId,
                                      final CallBackErrorListener errorListener, final CallBackListener successListener) {
        coinNetController.addCoin(userId, type, coinNum, adId, trueEcpm, adAppId, adPositionType, sourceId, adPosId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onAddCoinWithAdResponse(errorListener, successListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddCoinWithAdError(errorListener, error);
                    }
                });
    }

    /**
     * Parses a string field of the reply into OperateCoinInfo with fastjson. When a second, nested
     * object is present, it copies a number from that object into actualCoin. If the number is
     * absent or not numeric, optDouble yields -1, which is stored as the actual coin.
     */
    private void onAddCoinWithAdResponse(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        String responseString = response.optString(StringDecryptor.decrypt(""));
        OperateCoinInfo operateCoinInfo = JSON.parseObject(responseString, OperateCoinInfo.class);

        // 填充实际金币数
        JSONObject deductionObj = response.optJSONObject(StringDecryptor.decrypt(""));
        if (deductionObj != null) {
            operateCoinInfo.setActualCoin(deductionObj.optDouble(StringDecryptor.decrypt(""), -1));
        }

        dispatchSuccess(operateCoinInfo, errorListener, successListener);
    }

    /**
     * Same steps as the add-coin handlers: OperateCoinInfo comes from a string field, and
     * actualCoin comes from a nested object, or -1 when that number is missing. actualCoin keeps
     * whatever fastjson set when the nested object is absent.
     */
    private void onSubtractCoinSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        String responseString = response.optString(StringDecryptor.decrypt(""));
        OperateCoinInfo operateCoinInfo = JSON.parseObject(responseString, OperateCoinInfo.class);

        // 填充实际金币数
        JSONObject deductionObj = response.optJSONObject(StringDecryptor.decrypt(""));
        if (deductionObj != null) {
            operateCoinInfo.setActualCoin(deductionObj.optDouble(StringDecryptor.decrypt(""), -1));
        }

        dispatchSuccess(operateCoinInfo, errorListener, successListener);
    }

    /**
     * Parses a string field of the reply into UserCoinInfo with fastjson.
     */
    private void onUserCoinInfoSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        String responseString = response.optString(StringDecryptor.decrypt(""));
        UserCoinInfo userCoinInfo = JSON.parseObject(responseString, UserCoinInfo.class);
        dispatchSuccess(userCoinInfo, errorListener, successListener);
    }

    private void onUserCoinInfoError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void requestUserCoinInfo(String userId, final CallBackErrorListener errorListener,
                                     final CallBackListener successListener) {
        coinNetController.getUserCoinInfo(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onUserCoinInfoSuccess(errorListener, successListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUserCoinInfoError(errorListener, error);
            }
        });
    }

    /**
     * Passes the reply's array field on unchanged. If the field is missing or not an array,
     * optJSONArray gives null and the success listener receives null.
     */
    private void onUserCoinDetailSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        JSONArray userCoinDetailInfos = response.optJSONArray(StringDecryptor.decrypt(""));

        dispatchSuccess(userCoinDetailInfos, errorListener, successListener);
    }

    private void onUserCoinDetailError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void requestUserCoinDetail(String userId, final CallBackErrorListener errorListener,
                                       final CallBackListener successListener) {
        coinNetController.getUserCoinDetailInfo(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onUserCoinDetailSuccess(errorListener, successListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUserCoinDetailError(errorListener, error);
            }
        });
    }

    private void onSubtractCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void requestSubtractCoin(String userId, int type, Double coinNum, final CallBackErrorListener errorListener,
                                     final CallBackListener successListener) {
        coinNetController.subtractCoin(userId, type, coinNum,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onSubtractCoinSuccess(errorListener, successListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onSubtractCoinError(errorListener, error);
                    }
                });
    }

    private void onWithdrawApplyError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    /**
     * Reads an int code from the reply, using -2 when the code is absent or not numeric. It always
     * reports that code as a success with an empty message, so a failure code from the server
     * reaches successListener, not errorListener.
     */
    private void onWithdrawApplyResponse(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {

        int code = response.optInt(StringDecryptor.decrypt(""), -2);

        dispatchSuccess(new CommonResp(code, ""), errorListener, successListener);
    }

    /**
     * Untyped withdraw request, reached only from applyWithdrawAfterWxBind after the WeChat bind
     * or login.
     */
    private void requestWithdrawApply(final String withdrawId, final String userAccountInfo,
                                      final CallBackListener<CommonResp> successListener, final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(withdrawId, userAccountInfo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onWithdrawApplyResponse(errorListener, successListener, response);
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onWithdrawApplyError(errorListener, error);
                    }
                });
    }

    /**
     * Full withdraw list; onAllWithdrawListSuccess passes on the array field, or null when it is
     * missing.
     */
    private void requestAllWithdrawList(String userId, final CallBackErrorListener errorListener,
                                        final CallBackListener successListener) {
        withdrawNetController.pointsAllWithdrawPage(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onAllWithdrawListSuccess(errorListener, successListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAllWithdrawListError(errorListener, error);
            }
        });
    }

    /**
     * Paged withdraw list through pointsWithdrawPage, with the reply read the same way as the full
     * list.
     */
    private void requestWithdrawPage(String userId, final CallBackErrorListener errorListener,
                                     final CallBackListener successListener) {
        withdrawNetController.pointsWithdrawPage(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onWithdrawListSuccess(errorListener, successListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPointsWithdrawPageError(errorListener, error);
            }
        });
    }

    private void onPointsWithdrawPageError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onAddCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onAddCoinWithAdError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    /**
     * Plain add-coin without ad data. Its reply handler, onAddCoinResponse, does the same parsing
     * as the ad variant's handler.
     */
    private void requestAddCoin(String userId, int type, Double coinNum, final CallBackErrorListener errorListener,
                                final CallBackListener successListener) {
        coinNetController.addCoin(userId, type, coinNum,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onAddCoinResponse(errorListener, successListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddCoinError(errorListener, error);
                    }
                });
    }

    /**
     * Same parsing as onAddCoinWithAdResponse: the bean comes from a string field, and actualCoin
     * comes from a nested object, falling back to -1.
     */
    private void onAddCoinResponse(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        String responseString = response.optString(StringDecryptor.decrypt(""));
        OperateCoinInfo operateCoinInfo = JSON.parseObject(responseString, OperateCoinInfo.class);

        // 填充实际金币数
        JSONObject deductionObj = response.optJSONObject(StringDecryptor.decrypt(""));
        if (deductionObj != null) {
            operateCoinInfo.setActualCoin(deductionObj.optDouble(StringDecryptor.decrypt(""), -1));
        }

        dispatchSuccess(operateCoinInfo, errorListener, successListener);
    }

    private void onAllWithdrawListError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    /**
     * A missing or non-array field gives null, which is delivered as a success.
     */
    private void onAllWithdrawListSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        JSONArray array = response.optJSONArray(StringDecryptor.decrypt(""));
        dispatchSuccess(array, errorListener, successListener);
    }

    private void onWithdrawIdError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    /**
     * 微信登录之后，提交提现申请
     *
     * @param withdrawId      提现列表的ID
     * @param userAccountInfo 用户提现账户信息
     */
    private void applyWithdrawAfterWxBind(final String withdrawId, final String userAccountInfo,
                                          final CallBackListener successListener, final CallBackErrorListener errorListener) {
        // An account that is already bound skips login. Otherwise the request waits for the WeChat
        // authorize result.
        if (ModuleService.getService(IUserService.class).hasBindWxInfo()) {
            requestWithdrawApply(withdrawId, userAccountInfo, successListener, errorListener);
        } else {
            AdCoreSdk.loginWithWx(AdCoreSdk.getAppContext(), new IWxCallback() {

                @Override
                public void loginCallback(WxUserLoginResult wxUserLogin) {
                }

                @Override
                public void onResp(BaseResp baseResp) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Code 0 means authorized. Anything else, or a null result, becomes an error,
                    // and no withdraw request is sent.
                    if (result != null && result.getResultCode() == 0) {
                        requestWithdrawApply(withdrawId, userAccountInfo, successListener, errorListener);
                    } else {
                        dispatchError(new VolleyError(StringDecryptor.decrypt("")), errorListener);
                    }
                }

            });
        }
    }

    private void onWithdrawListSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        JSONArray array = response.optJSONArray(StringDecryptor.decrypt(""));
        dispatchSuccess(array, errorListener, successListener);
    }

    /**
     * Typed withdraw request; the type chosen in applyWithdrawByType is forwarded along with the
     * id and account info.
     */
    private void applyWithdrawById(final int type, final String withdrawId, final String userAccountInfo,
                                   final CallBackListener successListener,
                                   final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(type, withdrawId, userAccountInfo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onCommonResultSuccess(errorListener, successListener, response);
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onWithdrawIdError(errorListener, error);
                    }
                });
    }

    /**
     * Like onWithdrawApplyResponse: the int code, or -2 when it is missing, is wrapped in a
     * CommonResp and delivered as a success.
     */
    private void onCommonResultSuccess(CallBackErrorListener errorListener, CallBackListener successListener, JSONObject response) {
        int code = response.optInt(StringDecryptor.decrypt(""), -2);
        dispatchSuccess(new CommonResp(code, ""), errorListener, successListener);
    }

    /**
     * 请求生成金币
     */
    private void requestGenerateCoin(String userId, int type, final CallBackErrorListener errorListener,
                                     final CallBackListener successListener) {
        coinNetController.generateCoin(userId, type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onGenerateCoinSuccess(errorListener, successListener, response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGenerateCoinError(errorListener, error);
            }
        });
    }

    /**
     * 请求金币配置信息
     */
    private void requestCoinConfig(final String configId, final CallBackErrorListener errorListener,
                                   final CallBackListener successListener) {
        coinNetController.getCoinConfig(configId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or non-object config field becomes a ParseError, so callers get an
                // error instead of a null config.
                JSONObject config = response.optJSONObject(StringDecryptor.decrypt(""));
                if (config == null) {
                    dispatchError(new ParseError(), errorListener);
                    return;
                }
                // Re-serializes the org.json object to a string so fastjson can bind it to
                // CoinConfig.
                CoinConfig coinConfig = JSON.parseObject(config.toString(), CoinConfig.class);
                dispatchSuccess(coinConfig, errorListener, successListener);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchError(error, errorListener);
            }
        });
    }

    /**
     * 生成金币的错误回调
     */
    private void onGenerateCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    /**
     * 生成金币之后的回调
     */
    private void onGenerateCoinSuccess(final CallBackErrorListener errorListener, final CallBackListener successListener,
                                       JSONObject response) {
        // The reply is delivered unchanged, as generateCoin promises its caller.
        dispatchSuccess(response, errorListener, successListener);
    }

    /**
     * 登录之后执行
     */
    private void runWhenLoggedIn(final Runnable runnable) {
        // With no user service registered, nothing runs: the request is dropped and neither
        // listener fires.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();

        // A known user id counts as logged in. A missing info object or a null id triggers
        // loginByAdHead first.
        if (wxUserInfo == null || wxUserInfo.getUserId() == null) {
            userService.loginByAdHead(new CallBackListener() {
                @Override
                public void onSuccess(Object o) {
                    runnable.run();
                }
            }, new CallBackErrorListener() {
                @Override
                public void onError(CommonResp resp) {
                    // The request runs after a failed login too; the outcome is left to that
                    // request's own success and error listeners.
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    private void requestCoinConfigList(final CallBackErrorListener errorListener, final CallBackListener successListener) {
        coinNetController.getCoinConfigList(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reads a string field and has fastjson parse it as an array of
                        // CoinConfig.
                        String configListResp = response.optString(StringDecryptor.decrypt(""));
                        List<CoinConfig> coinConfigList = JSON.parseArray(configListResp, CoinConfig.class);
                        dispatchSuccess(coinConfigList, errorListener, successListener);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dispatchError(error, errorListener);
                    }
                });
    }

    //在主线程返回
    private void dispatchError(final VolleyError error, final CallBackErrorListener errorListener) {
        // The VolleyError is turned into a CommonResp by dealByVolleyError inside the UI-thread
        // task; a null errorListener drops it.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                }
            }
        });
    }

    //在主线程返回
    private <T> void dispatchSuccess(final T body, final CallBackErrorListener errorListener, final CallBackListener<T> successListener) {
        // Posts the body to the UI thread; a null successListener drops it.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (successListener != null) {
                    successListener.onSuccess(body);
                }
            }
        });
    }
}
