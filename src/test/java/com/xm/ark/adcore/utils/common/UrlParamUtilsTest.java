/*
 * Checks that buildUrlWithParams adds map entries to a URL that already has a query, keeping the
 * host, the path and the existing x parameter.
 */
package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void buildUrlWithParamsAppendsMissingParamsEncodedAndKeepsTheUrl() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "two words&more");

        Uri result = Uri.parse(UrlParamUtils.buildUrlWithParams("https://h.com/p?x=0", params));

        assertEquals("h.com", result.getHost());
        assertEquals("/p", result.getPath());
        assertEquals("0", result.getQueryParameter("x"));
        assertEquals("1", result.getQueryParameter("a"));
        // Space and ampersand come back intact only if the value was encoded; a raw ampersand
        // would split it into another parameter.
        assertEquals("two words&more", result.getQueryParameter("b"));
    }
}
