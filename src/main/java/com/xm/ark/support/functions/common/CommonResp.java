/*
 * Carries an immutable result code and message, and turns Volley errors into that form so failure
 * callbacks always get the same kind of value.
 */
package com.xm.ark.support.functions.common;

import com.android.volley.VolleyError;
import com.obraren.tool.network.volley.CommonServerError;

/**
 * 通用结果：结果码与提示
 */
public class CommonResp {
    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 由网络错误得到结果：服务器返回的错误带其错误码与提示，其余（网络不通、超时、解析失败）为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            return new CommonResp(serverError.getErrorCode(), serverError.getToastMsg());
        }
        // A null error still yields code -1, with a null message, instead of throwing.
        return new CommonResp(-1, error == null ? null : error.getMessage());
    }
}
