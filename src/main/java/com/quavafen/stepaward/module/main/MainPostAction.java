/*
 * Wraps MainActivity.onPostAction as a Kotlin no-argument function, so code that accepts a
 * Function0 can trigger it on the activity.
 */
package com.quavafen.stepaward.module.main;

import kotlin.jvm.functions.Function0;

public final class MainPostAction implements Function0<Object> {
    public final MainActivity activity;

    public MainPostAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Runs the activity callback and gives back null, because the call produces no result.
     */
    @Override
    public final Object invoke() {
        this.activity.onPostAction();
        return null;
    }
}
