/*
 * Merges a map of query parameters into a URL. For keys that already have a non-empty value, the
 * value is rewritten inside the raw URL string by a regex replacement. The other keys are
 * collected and then appended through Uri.Builder on the rewritten URL, so both kinds of change
 * end up in the result.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.obraren.step_obraren.StringDecryptor;

public class UrlParamUtils {

    private static String replaceParamValue(String uri, String name, String value) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(name)) {
            return uri;
        }

        // parameter name and value are literal text, not regex syntax
        return uri.replaceAll(StringDecryptor.decrypt("") + Pattern.quote(name) + StringDecryptor.decrypt(""),
                Matcher.quoteReplacement(name) + StringDecryptor.decrypt("") + Matcher.quoteReplacement(String.valueOf(value)));
    }

    public static String buildUrlWithParams(String url, Map<String, String> params) {
        Uri original = Uri.parse(url);
        Map<String, String> lackParams = new HashMap<>();
        for (String key : params.keySet()) {
            // A key that is present with an empty value counts as missing, so it goes to the
            // append step and is not replaced.
            if (TextUtils.isEmpty(original.getQueryParameter(key))) {
                lackParams.put(key, params.get(key));
            }else {
                url = replaceParamValue(url, key, params.get(key));
            }
        }

        if (lackParams.size() > 0) {
            // The URL is parsed again from the updated string so the in-place replacements from
            // the loop are kept.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : lackParams.keySet()) {
                builder.appendQueryParameter(key, lackParams.get(key));
            }
            url = builder.toString();
        }
        return url;
    }

}
