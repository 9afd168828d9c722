/*
 * A single-method interface, so a lambda can serve as the tick listener.
 */
package unnamed;

/**
 * 倒计时每一跳的回调，参数为剩余毫秒数
 */
public interface TickCallback {
    void onTick(long millisUntilFinished);
}
