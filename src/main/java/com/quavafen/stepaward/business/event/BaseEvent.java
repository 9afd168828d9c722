/*
 * Event carrying an int code and an optional data object, set only through constructors and read
 * by getters; the no-argument form leaves code 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class BaseEvent {
    public BaseEvent() {

    }

    protected int code;
    protected Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public BaseEvent(int code) {
        this(code, null);
    }

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
