/*
 * An empty class that declares no state or behaviour of its own.
 */
package com.quavafen.stepaward.business.event;

public class HideEvent {
}
