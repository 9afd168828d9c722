package com.quavafen.wallpaper.bean;

/**
 * 壁纸分类
 */
public class WallPaperCategoryBean {
    private long id;
    private int type;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
