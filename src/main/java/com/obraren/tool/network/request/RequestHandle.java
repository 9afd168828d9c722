/*
 * Empty type returned for a sent request; senders return themselves.
 */
package com.obraren.tool.network.request;

public interface RequestHandle {
}
