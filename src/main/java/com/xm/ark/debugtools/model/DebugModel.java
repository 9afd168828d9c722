/*
 * Describes one tile on the debug tool page and gives each instance a unique tag taken from a
 * shared counter.
 */
package com.xm.ark.debugtools.model;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 调试工具页的一格：标题、底色，点击时执行 runnable，没有 runnable 时打开它的子项页
 */
public class DebugModel {
    /**
     * Shared across threads; the atomic increment means concurrent constructions never get the
     * same tag, so the first instance gets 1 and the next gets 2.
     */
    private static final AtomicLong NEXT_TAG = new AtomicLong(1);

    public final String showTitle;
    public final int color;
    private final Runnable runnable;
    private final List<DebugModelItem> debugModelItems;
    private final long debugModelTag = NEXT_TAG.getAndIncrement();

    public DebugModel(String showTitle, int color, List<DebugModelItem> debugModelItems) {
        this(showTitle, color, null, debugModelItems);
    }

    /**
     * The item list is stored by reference, so later changes to that list show through
     * getDebugModelItems.
     */
    public DebugModel(String showTitle, int color, Runnable runnable, List<DebugModelItem> debugModelItems) {
        this.showTitle = showTitle;
        this.color = color;
        this.runnable = runnable;
        this.debugModelItems = debugModelItems;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public List<DebugModelItem> getDebugModelItems() {
        return debugModelItems;
    }
}
