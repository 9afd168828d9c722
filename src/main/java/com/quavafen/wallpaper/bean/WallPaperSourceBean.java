package com.quavafen.wallpaper.bean;

/**
 * 壁纸资源
 */
public class WallPaperSourceBean {

    /**
     * 一张壁纸（图片或视频）
     */
    public static class RecordsBean {
        /** 广告占位条目的类型 */
        public static final int AD_TYPE = 1;

        private long id;
        private String title;
        private String sourceUrl;
        private String sourceUrlSmall;
        /** 1 图片，2 视频 */
        private int type;
        private int addType;
        private int status;
        private String relationId;
        /** 条目背景，-1 为无 */
        private int bgResources = -1;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrlSmall() {
            return sourceUrlSmall;
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAddType() {
            return addType;
        }

        public void setAddType(int addType) {
            this.addType = addType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public int getBgResources() {
            return bgResources;
        }

        public void setBgResources(int bgResources) {
            this.bgResources = bgResources;
        }

        public boolean isAdType() {
            return addType == AD_TYPE;
        }
    }
}
