/*
 * Reads two ROM system properties into static strings through SystemPropertyReader, with an empty
 * default, and logs them; both fields stay empty until init runs.
 */
package unnamed;

/**
 * Reads the vivo system's version once the ROM is known to be vivo's.
 */
public class VivoHelper {
    public static String osName = "";
    public static String osVersion = "";

    public static void init() {
        osName = SystemPropertyReader.get("ro.vivo.os.name", "");
        osVersion = SystemPropertyReader.get("ro.vivo.os.version", "");
        ImLog.logDebugTagged("VivoHelper", "os = " + osName + " " + osVersion);
    }
}
