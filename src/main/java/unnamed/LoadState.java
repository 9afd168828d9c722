/*
 * Int codes for the states of a config load, from 0 (IDLE) to 4 (DISABLED).
 */
package unnamed;

/**
 * States of a config load.
 */
public class LoadState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;
    public static final int DISABLED = 4;
}
