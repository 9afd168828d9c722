/*
 * Event whose code field holds the given badge count, with data null.
 */
package com.quavafen.stepaward.business.event;

public class CountEvent extends BaseEvent {
    public CountEvent(int badgeCount) {
        super(badgeCount);
    }
}
