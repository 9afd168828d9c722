/*
 * Runs a caller's action once an activation check passes, then passes the error and finally
 * callbacks, with the scope, to countDownCoroutines.
 */
package com.quavafen.stepaward.business.abtest

import com.quavafen.stepaward.base.ext.countDownCoroutines
import com.obraren.step_obraren.StringDecryptor

import kotlin.jvm.JvmStatic

import unnamed.ActivationPrefs

import kotlinx.coroutines.CoroutineScope

object AbTestRunner {

    @JvmField
    val KEY_PRIMARY =
        StringDecryptor.decrypt("")
    @JvmField
    val KEY_SECONDARY =
        StringDecryptor.decrypt("")
    private val KEY_TERTIARY =
        StringDecryptor.decrypt("")

    @JvmStatic
    fun runGuarded(
        action: () -> Unit,
        onError: (Int) -> Unit,
        onFinally: () -> Unit,
        scope: CoroutineScope
    ) {
        ActivationPrefs.getState()
        // When the stored activation state matches the decrypted constant, nothing runs and
        // neither callback is passed on.
        if (ActivationPrefs.getState() == StringDecryptor.decrypt("")) return
        action()
        countDownCoroutines(5, onError, onFinally, scope, 1000L)
    }
}
