/*
 * Base class for debug sub-page entries: it holds a fixed title, and each subclass returns one
 * fixed ItemType.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 子项页上的一项
 */
public abstract class DebugModelItem {

    public enum ItemType {
        COPY, EDIT, SWITCH, CHANGE, BUTTON
    }

    private final String title;

    protected DebugModelItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract ItemType getItemType();
}
