/*
 * No members are declared, so an instance carries only its class.
 */
package com.quavafen.stepaward.business.event;

public class ShowEvent {
}
