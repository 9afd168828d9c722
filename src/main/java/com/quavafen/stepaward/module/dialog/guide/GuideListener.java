/*
 * Declares one callback that receives a boolean success result.
 */
package com.quavafen.stepaward.module.dialog.guide;

/**
 * @desc :引导回调
 */
public interface GuideListener {
    void onResult(boolean success);
}
