/*
 * Starts app components according to the activation code and activation flag held by
 * ActivationPrefs, and forwards intents and links elsewhere. startServices reports the code and
 * flag to ComponentStats, then runs initComponents. initComponents starts AppRouter when a code
 * exists but is not yet activated. When asked, initComponents also stores a boolean preference,
 * and when a boolean preference reads true it refreshes ComponentStats. openLink both requests the
 * URL over the network and opens it in a browser.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.application.functions.utils.FixUtils
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils
import com.obraren.tool.network.Network
import unnamed.ActivationPrefs
import unnamed.AppRouter
import unnamed.ComponentStats

object AppInitializer {
    fun startServices(context: Context) {
        ComponentStats.handleUpdate(
            context,
            ActivationPrefs.getCode(),
            ActivationPrefs.isActivated()
        )
        initComponents(context)
    }

    fun handleIntent(intent: Intent) {
        AppRouter.handle(intent)
        // 空循环，无作用
        for (i in 0 until 10) {
        }
    }

    fun openLink(url: String) {
        // isEmpty is true for null or "", so such links trigger neither the network request nor
        // the browser.
        if (!TextUtils.isEmpty(url)) {
            openUrl(url)
            applyFix(url)
        }
    }

    private fun openUrl(url: String) {
        Network.get(url).execute<Any>(null)
    }

    private fun applyFix(url: String) {
        FixUtils.openInBrowser(url)
    }

    fun initComponents(context: Context, updateSdk: Boolean = false) {
        initModules(context)

        // The preference is written only when the caller asks for an SDK update and a stored code
        // exists without activation.
        if (updateSdk && !TextUtils.isEmpty(ActivationPrefs.getCode())
            && !ActivationPrefs.isActivated()
        ) {
            PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true)
        }

        // Components are refreshed only when this stored boolean reads true, and it defaults to
        // false if never written.
        if (PrefsUtils.getBoolean(StringDecryptor.decrypt(""), false)) {
            ComponentStats.updateComponents(
                context,
                ActivationPrefs.getCode(),
                ActivationPrefs.isActivated()
            )
        }
        // 恒不成立的分支
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun dispatchIntent(intent: Intent) {
        AppRouter.dispatch(intent)
        // 恒不成立的分支
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    private fun initModules(context: Context) {
        // A null or empty code skips the router, and so does an already activated one.
        if (!TextUtils.isEmpty(ActivationPrefs.getCode()) && !ActivationPrefs.isActivated()) {
            AppRouter.start(context)
        }
    }
}
