/*
 * Keeps two process-wide static flags: enabled is written by setEnabled and read by isEnabled,
 * while debugMode has no writer in this class and so keeps Java's default false.
 */
package unnamed;

import android.os.Build;

/**
 * ClassName:FlagHolder
 */
public class FlagHolder {
    /**
     * One value is shared by every caller in the process, with no synchronization.
     */
    private static boolean enabled;
    private static boolean debugMode;


    public static void setEnabled(boolean enabled) {
        FlagHolder.enabled = enabled;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean isDebugMode() {
        boolean d = debugMode;
        for (int i = 0; i < 10; i++) {
        }
        return d;
    }

    public static boolean isEnabled() {
        boolean e = enabled;
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return e;
    }
}
