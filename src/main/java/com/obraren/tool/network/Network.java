/*
 * Entry point of the network layer: init stores the application in the HttpClient singleton, which
 * has to happen before the first request. get and post each create a new DefaultRequestBuilder
 * with its method and URL already set, so no two requests share builder state.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.Clients;
import com.obraren.tool.network.core.HttpClient;
import com.obraren.tool.network.request.DefaultRequestBuilder;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestFactory;

/**
 * 网络层初始化接口
 */
public class Network {
    public static Clients.Client init(Application application) {
        HttpClient.getInstance().init(application);
        return new Clients.Client();
    }


    public static RequestBuilder get(String url){
        return createBuilder().get(url);
    }



    public static RequestBuilder post(String url) {
        return createBuilder().post(url);
    }

    private static RequestFactory createBuilder() {
        return new DefaultRequestBuilder();
    }
}
