/*
 * Lets a caller add body parameters and then send the request to a callback.
 */
package com.obraren.tool.network.request;

import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder {

    RequestBuilder addParam(String key, Object value);

    <T> RequestHandle execute(IResponse<T> response);
}
