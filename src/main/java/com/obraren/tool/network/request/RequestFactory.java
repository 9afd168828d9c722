/*
 * Starts a request by fixing its method and URL.
 */
package com.obraren.tool.network.request;

public interface RequestFactory {
    RequestBuilder post(String url);

    RequestBuilder get(String url);
}
