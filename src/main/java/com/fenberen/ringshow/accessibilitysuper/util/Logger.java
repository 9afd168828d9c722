/*
 * Logging entry point that takes a tag and a message and produces no output.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

public class Logger {
    public static void log(final String tag, final String output) {
    }
}
