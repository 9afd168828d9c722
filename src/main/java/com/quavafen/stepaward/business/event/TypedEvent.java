/*
 * Passes the code, and optionally the data, straight to BaseEvent; unlike BaseEvent, it has no
 * no-argument constructor.
 */
package com.quavafen.stepaward.business.event;

public class TypedEvent extends BaseEvent {
    public TypedEvent(int code) {
        super(code);
    }

    public TypedEvent(int code, Object object) {
        super(code, object);
    }
}
