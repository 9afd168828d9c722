/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.quavafen.stepaward.business.event;

public class ClickEvent {
}
