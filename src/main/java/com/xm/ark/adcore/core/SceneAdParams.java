/*
 * Holds the SDK start-up settings: app ids, keys and secrets for each ad network and analytics
 * service, plus flags for attribution and audit handling. Lombok @Data generates getters, setters,
 * equals, hashCode and toString for every field, so any field added here gets them too.
 */
package com.xm.ark.adcore.core;

import lombok.Data;

/**
 * 广告 SDK 的初始化参数：各广告源的应用 id 与密钥、归因与审核相关设置
 */
@Data
public class SceneAdParams {
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String tuiaAppKey;
    private String tuiaAppId;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;
    private String listenUsageTimeActivityFullName;
    /**
     * Stored as given with the type ResultCallback of Boolean; this class never invokes it.
     */
    private ResultCallback<Boolean> auditModeHandler;
    private String rewardUnit;
    /**
     * Primitive booleans default to false, so these three features stay off unless a setter turns
     * them on.
     */
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean enableAdClickStatisticsInstall;
}
