/*
 * Generic envelope whose data field receives the parsed business payload.
 */
package com.obraren.tool.network.core;

/**
 * 响应体，data 为业务数据
 */
public class ResponseBean<T> {
    public T data;
}
