/*
 * One volatile process-wide flag, so a write on one thread is seen by the others.
 */
package unnamed;

/**
 * 互动网页是否已发放奖励
 */
public final class RewardState {
    public static volatile boolean rewarded;

    private RewardState() {
    }
}
