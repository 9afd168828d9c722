/*
 * BaseEvent subclass with no additions; it is built with code 0 and null data.
 */
package com.quavafen.stepaward.business.event;

public class ProgressEvent extends BaseEvent {
}
