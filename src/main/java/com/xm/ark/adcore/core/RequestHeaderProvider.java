/*
 * Callback that supplies the JSON headers attached to outgoing requests.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * <p>
 * 提供请求的headers
 * </p>
 */
public interface RequestHeaderProvider {

  JSONObject getRequestHeader();
}
