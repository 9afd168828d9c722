/*
 * Contract for sending a request config to a callback; extending RequestHandle lets a sender
 * return itself as the handle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;

public interface RequestSender extends RequestHandle {
    <T> RequestHandle send(RequestConfig config, IResponse<T> response);
}
