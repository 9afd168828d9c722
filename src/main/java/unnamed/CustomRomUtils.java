/*
 * Returns true only when RomUtils recognises the ROM by name and the ROM is not Google's.
 */
package unnamed;

/**
 * A known vendor ROM other than the plain Android of Google's phones.
 */
public class CustomRomUtils {

    public static boolean isCustomRom() {
        String name = com.blankj.utilcode.util.RomUtils.getRomInfo().getName();
        return !"unknown".equals(name) && !com.blankj.utilcode.util.RomUtils.isGoogle();
    }
}
