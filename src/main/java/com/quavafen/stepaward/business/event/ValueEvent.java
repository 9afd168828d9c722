/*
 * Stores an int amount given at construction; it has no getter to read the amount back.
 */
package com.quavafen.stepaward.business.event;

public class ValueEvent {

    public ValueEvent(int amount) {
        this.amount = amount;
    }

    private int amount;
}
