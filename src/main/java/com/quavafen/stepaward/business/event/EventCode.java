/*
 * Wraps one int in a public, mutable field set by the constructor.
 */
package com.quavafen.stepaward.business.event;

public class EventCode {
    public EventCode(int value) {
        this.value = value;
    }

    public int value;
}
