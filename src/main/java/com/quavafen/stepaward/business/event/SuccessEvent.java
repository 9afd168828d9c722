/*
 * Inherits everything from BaseEvent; the implicit constructor gives code 0 and null data.
 */
package com.quavafen.stepaward.business.event;

public class SuccessEvent extends BaseEvent {

}
