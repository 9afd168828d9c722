/*
 * Immutable holder of one integer setting code, fixed at construction and read back through
 * getCode.
 */
package com.fenberen.ringshow.accessibilitysuper.model;

/**
 * The system setting a permission-fix task works on, named by its code.
 */
public class AccessibilityInternalSetting {
    private final int code;

    public AccessibilityInternalSetting(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
