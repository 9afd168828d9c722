/*
 * A callback that carries the day's ARPU as a string for the implementer to read.
 */
package unnamed;

/**
 * 当日 ARPU 变化的回调
 */
public interface ShowCallback {
    void onArpuUpdated(String arpu);
}
