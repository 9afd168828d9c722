/*
 * Times each main-thread message by hooking a LogMonitor into the main Looper's message logging.
 */
package com.obraren.block;

import android.content.Context;
import android.os.Looper;

public class BlockCanaryInstaller {
    public static void install(Context context) {
        LogMonitor logMonitor = new LogMonitor(context);
        // setMessageLogging replaces any printer already set on the main looper.
        Looper.getMainLooper().setMessageLogging(logMonitor);

        for (int i = 0; i < 10; i++) {}
    }
}
