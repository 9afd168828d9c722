/*
 * Sets a zero constant in its static block, which also calls StaticInitHook.onClassLoaded.
 */
package unnamed;

public class AdDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        StaticInitHook.onClassLoaded("");
    }
}
