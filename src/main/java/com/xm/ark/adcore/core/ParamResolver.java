/*
 * Callback that turns an ad slot's parameter map into a string.
 */
package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 对广告位参数进行处理
 */
public interface ParamResolver {

  String resolve(@NonNull Map<String, String> params);
}
