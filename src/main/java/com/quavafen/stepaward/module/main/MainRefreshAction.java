/*
 * Wraps MainActivity.onRefreshAction as a Kotlin no-argument function, so code that accepts a
 * Function0 can trigger a refresh on the activity.
 */
package com.quavafen.stepaward.module.main;

import kotlin.jvm.functions.Function0;

public final class MainRefreshAction implements Function0<Object> {
    public final MainActivity activity;

    public MainRefreshAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Runs the activity callback and gives back null, because the call produces no result.
     */
    @Override
    public final Object invoke() {
        this.activity.onRefreshAction();
        return null;
    }
}
