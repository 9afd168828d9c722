/*
 * Singleton holding the waiters registered for the auto-strategy result; dispatch hands the same
 * boolean to every current waiter once and removes each waiter before calling it.
 */
package com.xm.ark.adcore.ad.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TimeoutResult;

/**
 * 等待自动策略配置的结果：配置到达时通知所有登记者
 */
public final class AdRequestDispatcher {
    private static final AdRequestDispatcher INSTANCE = new AdRequestDispatcher();

    private final List<TimeoutResult<Boolean>> waiting = new CopyOnWriteArrayList<>();

    private AdRequestDispatcher() {
    }

    public static AdRequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(TimeoutResult<Boolean> result) {
        waiting.add(result);
    }

    public void unregister(TimeoutResult<Boolean> result) {
        waiting.remove(result);
    }

    /** 自动策略配置已到（或确定没有） */
    public void dispatch(boolean hasStrategies) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the loop
        // is allowed, and a waiter added during a callback is not called in this round.
        for (TimeoutResult<Boolean> result : waiting) {
            waiting.remove(result);
            result.onResult(hasStrategies);
        }
    }
}
