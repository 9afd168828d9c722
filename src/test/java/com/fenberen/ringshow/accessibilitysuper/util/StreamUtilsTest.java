package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest {

    private static String longText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            sb.append("line ").append(i).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void readToStringReadsTheWholeStream() throws Exception {
        String text = longText();
        assertEquals(text, StreamUtils.readToString(new ByteArrayInputStream(text.getBytes("UTF-8"))));
        assertEquals("", StreamUtils.readToString(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void copyMovesEveryCharAcrossBufferBoundaries() throws Exception {
        String text = longText();
        StringWriter out = new StringWriter();
        StreamUtils.copy(new StringReader(text), out, 7);
        assertEquals(text, out.toString());
    }
}
