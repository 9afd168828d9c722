package com.quavafen.stepaward.business.abtest

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringDecryptor

import kotlin.jvm.JvmStatic

import unnamed.ActivationPrefs

import kotlinx.coroutines.ooOo000O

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
        scope: ooOo000O
    ) {
        ActivationPrefs.getState()
        if (ActivationPrefs.getState() == StringDecryptor.decrypt("")) return
        action()
        countDown(5, onError, onFinally, scope)
    }
}
