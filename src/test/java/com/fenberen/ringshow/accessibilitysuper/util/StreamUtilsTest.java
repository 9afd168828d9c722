/*
 * Checks that StreamUtils.readToString returns a stream's whole text, both for a long input and
 * for an empty one, which gives an empty string.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest {

    /**
     * 500 numbered lines come to 4390 ASCII bytes, so the read has to loop whenever its copy
     * buffer is smaller than that.
     */
    private static String longText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            sb.append("line ").append(i).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void readToStringReadsTheWholeStreamAcrossCopyBuffers() throws Exception {
        String text = longText();
        assertEquals(text, StreamUtils.readToString(new ByteArrayInputStream(text.getBytes("UTF-8"))));
        assertEquals("", StreamUtils.readToString(new ByteArrayInputStream(new byte[0])));
    }
}
