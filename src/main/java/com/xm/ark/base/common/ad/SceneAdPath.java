package com.xm.ark.base.common.ad;

/**
 * 广告来源路径：活动入口与活动来源
 */
public class SceneAdPath implements java.io.Serializable {
    private String activityEntrance;
    private String activitySource;

    public SceneAdPath() {
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }
}
