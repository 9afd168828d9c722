/*
 * Adds a started guard and repeated rounds to the countdown. Each finish restarts the countdown
 * through reset() and start() and reports the rounds left through onRemainingTicks, until the
 * count reaches zero. Integer.MAX_VALUE means the count is never decremented. pause() and reset()
 * clear started so a later start() runs again.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public abstract class PausableCountdownTimer extends AbstractCountdownTimer {

    private boolean started = false;
    private int remainingTicks;

    public PausableCountdownTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, Integer.MAX_VALUE);
    }

    private void restartCountdown() {
        reset();
        start();
    }

    protected void markStopped() {
        started = false;
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        started = false;
    }

    public void stop() {
        pause();
    }

    @Override
    public final synchronized AbstractCountdownTimer start() {
        if (started) {
            return this;
        }

        started = true;
        return super.start();
    }

    @Override
    public final synchronized AbstractCountdownTimer pause() {
        started = false;
        return super.pause();
    }

    @Override
    public final void onFinish(long totalElapsedTime) {
        // With maxDelayCount 2, the first finish leaves 1, restarts and reports 1. The second
        // leaves 0, reports 0 and stops without a restart.
        if (remainingTicks == Integer.MAX_VALUE) {
            restartCountdown();
            onRemainingTicks(Integer.MAX_VALUE);
        } else {
            remainingTicks--;
            if (remainingTicks > 0) {
                restartCountdown();
                onRemainingTicks(remainingTicks);
            } else {
                onRemainingTicks(0);
                markStopped();
            }
        }
    }

    public PausableCountdownTimer(long millisInFuture, long countDownInterval, int maxDelayCount) {
        super(millisInFuture, countDownInterval);
        this.remainingTicks = maxDelayCount;
    }

    protected abstract void onRemainingTicks(int remainingTicks);
}
