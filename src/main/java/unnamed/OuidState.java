/*
 * Two plain static flags shared across the process.
 */
package unnamed;

/**
 * Whether OuidSdk.init ran and whether the system's open-id service was there.
 */
public class OuidState {
    public static boolean ready;
    public static boolean initialized;
}
