/*
 * Appends a query string to a URL and keeps the URL's existing query and fragment.
 */
package com.quavafen.stepaward.base.utils.ktx

import android.text.TextUtils

import java.net.URI

object UrlUtils {

    @JvmStatic
    fun appendQuery(url: String?, query: String): String {
        if (TextUtils.isEmpty(url)) return ""
        val uri = URI(url)
        val newQuery =
            if (uri.rawQuery == null) query else uri.rawQuery + "&" + query
        val fragment = if (uri.rawFragment == null) "" else "#" + uri.rawFragment
        return url!!.substringBefore('#').substringBefore('?') + "?" + newQuery + fragment
    }
}
