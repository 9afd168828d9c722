/*
 * Single-method callback that signals an operation has finished.
 */
package unnamed;

public interface Callback {
    void onDone();
}
