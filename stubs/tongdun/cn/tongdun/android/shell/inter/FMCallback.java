package cn.tongdun.android.shell.inter;

/**
 * Stand-in for the device-fingerprint SDK's (cn.tongdun) result callback: told the fingerprint
 * (the "black box") once it is ready.
 */
public interface FMCallback {
    void onEvent(String blackBox);
}
