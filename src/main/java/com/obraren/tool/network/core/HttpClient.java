/*
 * Process-wide entry point that routes each request config to a sender. The holder class creates
 * the singleton on first access. init stores the application, and the first send builds a
 * VolleyRequestSender from it, so init must run before any request. execute always uses that
 * default sender.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.volley.VolleyRequestSender;

public class HttpClient {
    private Application application;
    private RequestSender sender;

    private RequestSender getSender() {
        // The sender is created once on first use and then reused, so all default requests share
        // one Volley queue.
        if (sender == null) {
            sender = new VolleyRequestSender(application);
        }
        return sender;
    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> RequestHandle execute(RequestConfig config, IResponse<T> response) {
        return sendWith(null, config, response);
    }

    public void init(Application application) {
        this.application = application;
    }

    private static class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    private HttpClient() {}

    public <T> RequestHandle sendWith(RequestSender requestSender, RequestConfig config, IResponse<T> response) {
        RequestSender sender = requestSender != null ? requestSender : getSender();
        return sender.send(config, response);
    }

}
