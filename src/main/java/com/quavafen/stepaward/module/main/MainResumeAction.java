/*
 * Wraps MainActivity.onResumeAction as a Kotlin no-argument function, so code that accepts a
 * Function0 can run the activity's resume step.
 */
package com.quavafen.stepaward.module.main;

import kotlin.jvm.functions.Function0;

public final class MainResumeAction implements Function0<Object> {
    public final MainActivity activity;

    public MainResumeAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Runs the activity callback and gives back null, because the call produces no result.
     */
    @Override
    public final Object invoke() {
        this.activity.onResumeAction();
        return null;
    }
}
