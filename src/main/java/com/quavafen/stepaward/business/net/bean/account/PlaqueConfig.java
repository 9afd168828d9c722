package com.quavafen.stepaward.business.net.bean.account;

/**
 * 插屏广告配置
 */
public class PlaqueConfig {
}
