package com.xm.ark.support.functions.coin.bean;

/**
 * 金币配置（由 fastjson 从服务器数据填充）
 */
public class CoinConfig {
}
