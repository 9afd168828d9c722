/*
 * Static ROM checks, each of which hands off to one blankj RomUtils brand check named after that
 * ROM family.
 */
package unnamed;

import com.blankj.utilcode.util.RomUtils;

/**
 * 手机系统（ROM）判断
 */
public class RomChecker {

    public static boolean isMiui() {
        return RomUtils.isXiaomi();
    }

    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }

    public static boolean isOppo() {
        return RomUtils.isOppo();
    }
}
