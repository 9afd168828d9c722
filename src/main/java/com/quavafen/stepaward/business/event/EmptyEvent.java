/*
 * Has no members at all; nothing beyond its type is carried.
 */
package com.quavafen.stepaward.business.event;

public class EmptyEvent {
}
