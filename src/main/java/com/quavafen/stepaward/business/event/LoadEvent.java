/*
 * Contains no fields or methods; it is distinguished only by type.
 */
package com.quavafen.stepaward.business.event;

public class LoadEvent {
}
