/*
 * True only when RomDetector reports a model-restricted ROM and PermissionUtil does not count it
 * as a special ROM.
 */
package unnamed;

import com.test.rommatch.util.PermissionUtil;
import com.test.rommatch.util.RomDetector;

/**
 * Models of the model-restricted ROM that need no special fix: those PermissionUtil.isSpecialRom
 * lists as excluded.
 */
public class ModelChecker {

    public static boolean isExcludedModel() {
        return RomDetector.isModelRestrictedRom() && !PermissionUtil.isSpecialRom();
    }
}
