/*
 * Tells whether the API level in that ROM property equals a given number.
 */
package unnamed;

/**
 * The system API level a ROM reports in its own property (for example "ro.build.hw_emui_api_level").
 */
public class RomVersionUtils {

    public static boolean matchesVersion(int apiLevel) {
        String value = SystemPropertyReader.get("ro.build.hw_emui_api_level", "");
        try {
            // A missing property reads as "", which fails to parse and gives false, as any
            // non-number does.
            return Integer.parseInt(value) == apiLevel;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
