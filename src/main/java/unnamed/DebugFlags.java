/*
 * Keeps three static flags: logEnabled, debugEnabled and verbose. setFlags stores its first
 * argument in logEnabled and its second in verbose, then posts a user event through AdCoreSdk with
 * verbose as text, but only if debugEnabled is already set. setDebugEnabled stores debugEnabled
 * and posts the same kind of event only when logEnabled is set, so which flag is set first decides
 * whether an event is sent.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.obraren.step_obraren.StringDecryptor;

public class DebugFlags {
    private static boolean logEnabled;
    private static boolean debugEnabled;
    private static boolean verbose;

    public static void setFlags(boolean log, boolean debug) {
        logEnabled = log;
        verbose = debug;
        if (debugEnabled) {
            AdCoreSdk.postUserEvent(StringDecryptor.decrypt(""),
                    "" + verbose);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
        if (logEnabled) {
            AdCoreSdk.postUserEvent(StringDecryptor.decrypt(""),
                    "" + verbose);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Clears all three flags without posting any event.
     */
    public static void reset() {
        logEnabled = false;
        debugEnabled = false;
        verbose = false;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
