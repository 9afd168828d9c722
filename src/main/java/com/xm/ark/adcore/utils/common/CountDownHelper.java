/*
 * Runs a five-second countdown that ticks every 500 ms and passes the remaining milliseconds to a
 * TickCallback. The factory method creates the timer and starts it at once, and finishing the
 * countdown triggers nothing.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickCallback;

public class CountDownHelper {

    private CountDownTimer timer;
    private static final long countdownMillis = TimeUnit.SECONDS.toMillis(5);

    private CountDownHelper(TickCallback callback) {
        // The first argument is the total length (5000 ms) and the second is the tick interval.
        this.timer = new CountDownTimer(countdownMillis, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }

    public static CountDownHelper start(TickCallback callback) {
        return new CountDownHelper(callback);
    }

}
