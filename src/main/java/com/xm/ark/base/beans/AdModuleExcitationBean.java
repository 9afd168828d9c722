/*
 * Plain data holder for one module's daily reward state as sent by the server. It holds award
 * counts and totals, the user's coins, the exit popup switch, and the recommended module and quit
 * banner shown with that popup. Every field has a matching getter and setter with no checks, so
 * values are kept exactly as they were set.
 */
package com.xm.ark.base.beans;

/**
 * 模块的每日激励信息（由服务器下发）
 */
public class AdModuleExcitationBean {
    /** 退出挽留弹窗开关，1 为打开 */
    private int exitPopupSwitch;
    /** 模块名 */
    private String moduleName;
    /** 模块里的动作（如“玩”） */
    private String moduleAction;
    /** 今日可领奖励总次数 */
    private int totalAwardCount;
    /** 今日剩余可领次数 */
    private int usableAwardCount;
    /** 今日奖励总额 */
    private int totalAward;
    /** 今日已得奖励 */
    private int todayAward;
    /** 用户当前金币 */
    private int userCoin;
    /** 推荐模块名 */
    private String recommendModuleName;
    /** 推荐模块横幅图地址 */
    private String recommendModuleBanner;
    /** 推荐模块的跳转协议 */
    private String recommendProtocol;
    /** 退出横幅图地址 */
    private String quitBannerImgUrl;
    /** 退出横幅图名 */
    private String quitBannerImgName;
    /** 自定义第一行文案 */
    private String textLine1;
    /** 自定义第二行文案 */
    private String textLine2;

    /**
     * An int that is never set stays 0, so a bean without this value reads as the popup switched
     * off, since only 1 means on.
     */
    public int getExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public void setExitPopupSwitch(int exitPopupSwitch) {
        this.exitPopupSwitch = exitPopupSwitch;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleAction() {
        return moduleAction;
    }

    public void setModuleAction(String moduleAction) {
        this.moduleAction = moduleAction;
    }

    public int getTotalAwardCount() {
        return totalAwardCount;
    }

    public void setTotalAwardCount(int totalAwardCount) {
        this.totalAwardCount = totalAwardCount;
    }

    /**
     * Stored as given; nothing here ties the usable count to totalAwardCount or rejects a negative
     * value, so a caller that needs usable not above total must check it itself.
     */
    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public void setUsableAwardCount(int usableAwardCount) {
        this.usableAwardCount = usableAwardCount;
    }

    public int getTotalAward() {
        return totalAward;
    }

    public void setTotalAward(int totalAward) {
        this.totalAward = totalAward;
    }

    /**
     * todayAward and totalAward are independent fields; no remaining amount is worked out here.
     */
    public int getTodayAward() {
        return todayAward;
    }

    public void setTodayAward(int todayAward) {
        this.todayAward = todayAward;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    /**
     * The String fields start as null, so a bean with no recommendation returns null from these
     * getters rather than empty text.
     */
    public String getRecommendModuleName() {
        return recommendModuleName;
    }

    public void setRecommendModuleName(String recommendModuleName) {
        this.recommendModuleName = recommendModuleName;
    }

    public String getRecommendModuleBanner() {
        return recommendModuleBanner;
    }

    public void setRecommendModuleBanner(String recommendModuleBanner) {
        this.recommendModuleBanner = recommendModuleBanner;
    }

    public String getRecommendProtocol() {
        return recommendProtocol;
    }

    public void setRecommendProtocol(String recommendProtocol) {
        this.recommendProtocol = recommendProtocol;
    }

    /**
     * The image address and image name are kept as separate fields; nothing here checks that both
     * are set.
     */
    public String getQuitBannerImgUrl() {
        return quitBannerImgUrl;
    }

    public void setQuitBannerImgUrl(String quitBannerImgUrl) {
        this.quitBannerImgUrl = quitBannerImgUrl;
    }

    public String getQuitBannerImgName() {
        return quitBannerImgName;
    }

    public void setQuitBannerImgName(String quitBannerImgName) {
        this.quitBannerImgName = quitBannerImgName;
    }

    /**
     * Both text lines stay null until set; no default text is supplied here.
     */
    public String getTextLine1() {
        return textLine1;
    }

    public void setTextLine1(String textLine1) {
        this.textLine1 = textLine1;
    }

    public String getTextLine2() {
        return textLine2;
    }

    public void setTextLine2(String textLine2) {
        this.textLine2 = textLine2;
    }
}
