/*
 * Checks that readFileToString rebuilds a file line by line, ending every line with a newline, and
 * returns an empty string for a directory or a missing path.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void readFileToStringEndsEachLineWithANewlineAndGivesEmptyForNoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "text.txt");
        try (FileWriter writer = new FileWriter(file)) {
            // The CRLF and the missing final newline show the normalisation: one\r\ntwo reads back
            // as one\ntwo\n.
            writer.write("one\r\ntwo");
        }
        assertEquals("one\ntwo\n", FileUtils.readFileToString(file.getPath()));
        assertEquals("", FileUtils.readFileToString(file.getParent()));
        assertEquals("", FileUtils.readFileToString(file.getPath() + ".missing"));
    }
}
