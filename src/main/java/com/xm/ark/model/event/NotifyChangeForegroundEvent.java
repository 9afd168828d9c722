/*
 * An immutable event carrying one state code; the constructor accepts any int, so only 1 and 2
 * match the constants.
 */
package com.xm.ark.model.event;

/**
 * 应用前后台切换事件：1 回到前台，2 进入后台
 */
public class NotifyChangeForegroundEvent {
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
