/*
 * Collects names in a process-wide list that any thread may add to.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记下在类加载时登记的名称
 */
public final class StaticInitHook {
    /**
     * Copy-on-write, so the live list that loaded() returns can be iterated while names are added.
     */
    private static final List<String> LOADED = new CopyOnWriteArrayList<>();

    private StaticInitHook() {
    }

    public static void onClassLoaded(String name) {
        LOADED.add(name);
    }

    public static List<String> loaded() {
        return LOADED;
    }
}
