/*
 * Process-wide singleton that holds one callback and one tagged web interface class until a
 * consumer takes them. Each take returns the stored value and clears it, so a value is handed out
 * once, and a second set overwrites a value that was not yet taken.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

public class WebInterfaceRegistry {
    private static volatile WebInterfaceRegistry instance;
    private Callback pendingCallback;
    private Pair<String, Class<? extends BaseWebInterface>> pendingInterface;

    /**
     * Double-checked locking; volatile on instance makes other threads see the constructed object
     * in full.
     */
    public static WebInterfaceRegistry getInstance() {
        if (instance == null) {
            synchronized (WebInterfaceRegistry.class) {
                if (instance == null) {
                    instance = new WebInterfaceRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when nothing is pending or the callback was already taken.
     */
    public Callback takePendingCallback() {
        Callback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    public void setPendingCallback(Callback callback) {
        this.pendingCallback = callback;
    }

    /**
     * Same hand-out-once rule as takePendingCallback, for the tag and class pair.
     */
    public Pair<String, Class<? extends BaseWebInterface>> takePendingInterface() {
        Pair<String, Class<? extends BaseWebInterface>> iface = pendingInterface;
        pendingInterface = null;
        return iface;
    }

    public void setPendingInterface(String tag, Class<? extends BaseWebInterface> interfaceClass) {
        pendingInterface = new Pair<>(tag, interfaceClass);
    }
}
