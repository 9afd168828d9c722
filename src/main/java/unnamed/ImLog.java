/*
 * Logging helpers in which the untagged methods add the tag "IMLog :" and call tagged methods
 * whose bodies are empty, so no call writes anything.
 */
package unnamed;

public class ImLog {

    public static void logInfo(String message) {
        logInfoTagged("IMLog :", message);
    }

    public static void logDebug(String message) {
        logDebugTagged("IMLog :", message);
    }

    public static void logErrorTagged(String tag, String message) {
    }

    public static void logInfoTagged(String tag, String message) {
    }

    public static void logDebugTagged(String tag, String message) {
    }
}
