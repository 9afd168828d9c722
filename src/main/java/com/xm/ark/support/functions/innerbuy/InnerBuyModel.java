/*
 * Sends the in-app purchase requests: product list, order, subscription, order status, order
 * history, global user lookup and phone binding. Every method builds a JSON body, resolves its
 * path constant through the inherited getUrl, and hands both to SecurityNetRequest as a POST.
 * Methods return nothing; any response reaches the caller only through the success and error
 * listeners passed in.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Path constants, each passed to getUrl by exactly one method below.
     */
    private static final String URL_COMMODITY_LIST = StringDecryptor.decrypt("");
    private static final String URL_ORDER = StringDecryptor.decrypt("");
    private static final String URL_ORDER_STATUS = StringDecryptor.decrypt("");
    private static final String URL_ORDER_HISTORY = StringDecryptor.decrypt("");
    private static final String URL_SUBSCRIBE = StringDecryptor.decrypt("");
    private static final String URL_GLOBAL_USER = StringDecryptor.decrypt("");
    private static final String URL_BIND_PHONE = StringDecryptor.decrypt("");

    /**
     * Protected, so instances come from subclasses or code in this package.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Requests use the host returned by NetSeverUtils.getHostCommerceNew, read again on each call
     * rather than cached here.
     */
    @Override
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    /**
     * 查询商品列表，showLocation 为空时不带请求参数
     */
    public void queryCommodityList(String showLocation, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        String url = getUrl(URL_COMMODITY_LIST);
        // Stays null when showLocation is empty, so the builder gets no body at all, unlike
        // queryOrderHistoryList, which always sends an object, possibly an empty one.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(showLocation)) {
            jsonObject = new JSONObject();
            try {
                // A JSONException from put is swallowed; the request is still sent, just without
                // this field.
                jsonObject.put(StringDecryptor.decrypt(""), showLocation);
            } catch (JSONException e) {
                // ignore
            }
        }

        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 获取全局用户信息
     */
    public void getGlobalUser(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_GLOBAL_USER);
        // An empty object is sent, since this lookup carries no parameters of its own.
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 将手机号绑定到全局用户
     */
    public void bindPhoneToGlobalUser(String encryptPhone, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_BIND_PHONE);
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone value is forwarded as received, with no encryption or validation here; a
            // null value leaves the field out of the body.
            jsonObject.put(StringDecryptor.decrypt(""), encryptPhone);
        } catch (JSONException e) {
            // ignore
        }
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 购买商品
     */
    public void orderWithCommodity(String showLocation, String commodityCode, int commodityType, int payMethod,
                                   Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER);
        JSONObject jsonObject = new JSONObject();
        try {
            // showLocation is optional and added only when non-empty, while the commodity code,
            // type and pay method are always added; a JSONException skips the remaining puts, but
            // the request still goes out.
            if (!TextUtils.isEmpty(showLocation)) {
                jsonObject.put(StringDecryptor.decrypt(""), showLocation);
            }
            jsonObject.put(StringDecryptor.decrypt(""), commodityCode);
            jsonObject.put(StringDecryptor.decrypt(""), commodityType);
            jsonObject.put(StringDecryptor.decrypt(""), payMethod);
        } catch (JSONException e) {
            // ignore
        }
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 订阅商品
     */
    public void subscribeWithCommodity(String showLocation, String commodityCode, int payMethod,
                                       Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_SUBSCRIBE);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(showLocation)) {
                jsonObject.put(StringDecryptor.decrypt(""), showLocation);
            }
            jsonObject.put(StringDecryptor.decrypt(""), commodityCode);
            jsonObject.put(StringDecryptor.decrypt(""), payMethod);
            // The last field is the constant 1 rather than a caller argument, and unlike
            // orderWithCommodity this method takes no commodityType.
            jsonObject.put(StringDecryptor.decrypt(""), 1);
        } catch (JSONException e) {
            // ignore
        }
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }


    /**
     * 查询订单状态，orderCode 为空时不带请求参数
     */
    public void queryOrderStatus(String orderCode,
                                 Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER_STATUS);
        // As in queryCommodityList, an empty orderCode leaves the body null rather than empty.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(orderCode)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(""), orderCode);
            } catch (JSONException e) {
                // ignore
            }
        }
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 查询订单列表
     */
    public void queryOrderHistoryList(String showLocation, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER_HISTORY);
        // Always non-null, so an empty showLocation yields an empty object body.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(showLocation)) {
                jsonObject.put(StringDecryptor.decrypt(""), showLocation);
            }
        } catch (JSONException e) {
            // ignore
        }
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).
                Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

}
