package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Reads the float-window switch of a ROM that has its own switch page: the switch sets the
 * app-op, so the app-op holds its state.
 */
public class FloatSwitchChecker {
    private static final FloatSwitchChecker instance = new FloatSwitchChecker();

    public static FloatSwitchChecker getInstance() {
        return instance;
    }

    public boolean isEnabled(Context context) {
        return RomUtils.floatWindowMode(context) == AppOpsManager.MODE_ALLOWED;
    }
}
