/*
 * Holds one int value, which is 0 until the setter changes it.
 */
package com.quavafen.stepaward.business.event;

public class ImageOptions {
    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private int value;

}
