/*
 * Wraps MainActivity.onStringAction as a Kotlin one-argument function, so code that passes a value
 * through a Function1 reaches the activity.
 */
package com.quavafen.stepaward.module.main;

import kotlin.jvm.functions.Function1;

public final class MainStringAction implements Function1<Object, Object> {
    public final MainActivity activity;

    public MainStringAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast throws ClassCastException for a non-String argument, while null passes through
        // the cast unchanged.
        this.activity.onStringAction((String) value);
        return null;
    }
}
