/*
 * Checks UrlUtils.appendQuery: it adds a query to a URL with or without one, keeps any fragment at
 * the end, and gives an empty string for a null or empty URL.
 */
package com.quavafen.stepaward.base.utils.ktx;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void appendQueryAddsToAnyExistingQueryAndKeepsTheFragment() {
        assertEquals("https://h.com/p?a=1", UrlUtils.appendQuery("https://h.com/p", "a=1"));
        // An existing query is joined with "&", and the new part goes before "#top", so the
        // fragment stays last.
        assertEquals("https://h.com/p?x=0&a=1#top", UrlUtils.appendQuery("https://h.com/p?x=0#top", "a=1"));
        // Percent-escapes already present in the URL or the added query are kept as they are, not
        // decoded or encoded again.
        assertEquals("https://h.com/p?q=a%26b&c=d%20e", UrlUtils.appendQuery("https://h.com/p?q=a%26b", "c=d%20e"));
    }

    @Test
    public void appendQueryOnAnEmptyUrlGivesEmpty() {
        // Null and empty URLs both give "" whatever query is passed.
        assertEquals("", UrlUtils.appendQuery(null, "a=1"));
        assertEquals("", UrlUtils.appendQuery("", "a=1"));
    }
}
