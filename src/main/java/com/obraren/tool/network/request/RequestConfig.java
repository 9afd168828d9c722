/*
 * Carries one request's method code, URL, headers, parameters and retry policy from the builder to
 * the sender, which reads them through the getters. Any of the maps or the policy may be null.
 */
package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

public class RequestConfig {
    private final String url;
    private final HashMap<String, String> headers;
    private final int method;

    public HashMap<String, Object> getParams() {
        return params;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    private final HashMap<String, Object> params;
    private RetryPolicy retryPolicy;

    /**
     * The maps are stored by reference, not copied, so later changes to them show through the
     * getters.
     */
    public RequestConfig(int method, String url, HashMap<String, String> headerMap, HashMap<String, Object> paramMap, RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        this.headers = headerMap;
        this.params = paramMap;
        this.retryPolicy = retryPolicy;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
