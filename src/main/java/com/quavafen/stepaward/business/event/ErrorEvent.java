/*
 * Adds nothing to BaseEvent; its implicit constructor leaves code 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class ErrorEvent extends BaseEvent {
}
