package unnamed;

public class ImLog {

    public static void logInfo(String str) {
        logInfoTagged("IMLog :", str);
    }

    public static void logDebug(String str) {
        logDebugTagged("IMLog :", str);
    }

    public static void logErrorTagged(String str, String str2) {
    }

    public static void logInfoTagged(String str, String str2) {
    }

    public static void logDebugTagged(String str, String str2) {
    }
}
