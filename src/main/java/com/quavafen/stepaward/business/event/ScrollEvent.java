/*
 * Empty type with nothing declared inside it, so it carries no data.
 */
package com.quavafen.stepaward.business.event;

public class ScrollEvent {
}
