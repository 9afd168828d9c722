/*
 * Collects a request's method, URL and parameters through chained calls and hands them to the
 * HttpClient singleton on execute. Network creates a new instance for each request, so nothing
 * carries over between requests.
 */
package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.HttpClient;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class DefaultRequestBuilder implements RequestFactory, RequestBuilder {
    private int method;
    private String url;
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;
    private RetryPolicy retryPolicy;

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }



    // Method codes (1 = GET, 2 = POST) are mapped to Volley methods by the sender
    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }


    @Override
    public RequestBuilder addParam(String key, Object value) {
        // The parameter map is created on the first call; a repeated key replaces the earlier
        // value.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    @Override
    public <T> RequestHandle execute(IResponse<T> response) {
        // The config keeps references to these maps. headers and retryPolicy are null here, so
        // VolleyJsonRequest adds no extra headers and falls back to its default retry policy.
        RequestConfig config = new RequestConfig(this.method,this.url,this.headers,this.params,this.retryPolicy);
        return HttpClient.getInstance().execute(config,response);
    }
}
