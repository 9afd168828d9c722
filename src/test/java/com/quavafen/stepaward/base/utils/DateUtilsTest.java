/*
 * Checks DateUtils.formatTime with the default time zone pinned to UTC, so the expected date holds
 * on any machine; the old zone is restored in finally so later tests keep theirs.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void formatTimeFormatsWithThePatternAndGivesEmptyForABadPattern() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 1614816000000 ms is exactly 18690 days after the epoch, which is midnight UTC on
            // 2021-03-04.
            assertEquals("2021-03-04", DateUtils.INSTANCE.formatTime(1614816000000L, "yyyy-MM-dd"));
            // A pattern the formatter rejects yields an empty string instead of an exception.
            assertEquals("", DateUtils.INSTANCE.formatTime(0L, "not a pattern"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
