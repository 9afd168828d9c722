/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.quavafen.stepaward.business.event;

public class CacheStrategy {
}
