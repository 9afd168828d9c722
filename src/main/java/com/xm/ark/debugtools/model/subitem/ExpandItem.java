/*
 * One option of a pick-one entry: a fixed title plus a public isSelect flag that callers set
 * directly.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 多选一项中的一个选项
 */
public class ExpandItem {
    public boolean isSelect;
    private final String title;

    public ExpandItem(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }

    public String showTitle() {
        return title;
    }
}
