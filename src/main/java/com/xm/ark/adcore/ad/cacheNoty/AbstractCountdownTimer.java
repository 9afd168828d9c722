package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class AbstractCountdownTimer {
    private long lastTickTime;
    private long elapsedTime = 0;
    private boolean cancelled = false;
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (AbstractCountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long lastTickTimeTmp = lastTickTime;
                lastTickTime = SystemClock.elapsedRealtime();
                final long dif = lastTickTime - lastTickTimeTmp;
                elapsedTime += dif;
                if (millisInFuture <= elapsedTime) {
                    onFinish(elapsedTime);
                } else {
                    onTick(elapsedTime);
                    long delay = millisInFuture - elapsedTime;
                    if (delay > countDownInterval) {
                        delay = (lastTickTime + countDownInterval) - SystemClock.elapsedRealtime() - (elapsedTime % countDownInterval);
                    }

                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
    private final long millisInFuture;
    private final long countDownInterval;

    /**
     * @param millisInFuture    the total time to run in milliseconds
     * @param countDownInterval the interval between 2 ticks of the countdown
     */
    public AbstractCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized void reset() {
        elapsedTime = 0;
        cancelled = false;
    }

    /**
     * Start the countdown.
     */
    public synchronized AbstractCountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= elapsedTime) {
            onFinish(elapsedTime);
            return this;
        }
        lastTickTime = SystemClock.elapsedRealtime();
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
        return this;
    }

    public synchronized AbstractCountdownTimer pause() {
        boolean running = tickHandler.hasMessages(1);
        tickHandler.removeMessages(1);
        long lastTickTimeTmp = lastTickTime;
        lastTickTime = SystemClock.elapsedRealtime();
        if (running) elapsedTime += lastTickTime - lastTickTimeTmp;
        onTick(elapsedTime);
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param elapsedTime The amount of time elapsed in milliseconds since the timer was
     *                    started.
     */
    public abstract void onTick(long elapsedTime);

    /**
     * Callback fired when the time is up.
     *
     * @param totalElapsedTime The amount of time elapsed in milliseconds since the timer was
     *                         started.
     */
    public abstract void onFinish(long totalElapsedTime);
}
