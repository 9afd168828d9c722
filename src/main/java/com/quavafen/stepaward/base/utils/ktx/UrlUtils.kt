package com.quavafen.stepaward.base.utils.ktx

import android.text.TextUtils

import java.net.URI

object UrlUtils {

    @JvmStatic
    fun appendQuery(url: String?, query: String): String {
        if (TextUtils.isEmpty(url)) return ""
        val uri = URI(url)
        val newQuery =
            if (uri.query == null) query else uri.query + "&" + query
        return URI(uri.scheme, uri.authority, uri.path, newQuery, uri.fragment).toString()
    }
}
