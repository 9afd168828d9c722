/*
 * Declares a single callback with no arguments that reports a finished reward request.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

public interface RewardCallback {

    void onComplete();

}
