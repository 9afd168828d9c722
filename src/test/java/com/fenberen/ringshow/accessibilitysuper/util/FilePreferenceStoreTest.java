/*
 * Robolectric tests of FilePreferenceStore, which keeps values in preference.txt under the app's
 * files directory. They show that init creates the file, that values put through one store are
 * read by a separate store, and that absent keys read null. They also show that a store rereads
 * the file on every get, so a file overwritten with text that is not JSON reads as empty.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class FilePreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private FilePreferenceStore newStore() {
        FilePreferenceStore store = new FilePreferenceStore();
        store.init(context);
        return store;
    }

    @Test
    public void putPersistsToTheFileAndAnotherStoreReadsItBack() {
        FilePreferenceStore writer = newStore();
        assertTrue(new File(context.getFilesDir(), "preference.txt").exists());
        writer.put("flag", true);
        writer.put("name", "x");

        // A second store made with init shares nothing in memory with the writer, so these reads
        // must come from the file.
        FilePreferenceStore reader = newStore();
        assertEquals(true, reader.get("flag"));
        assertEquals("x", reader.get("name"));
        assertNull(reader.get("absent"));
    }

    @Test
    public void eachReadReloadsTheFileSoAMalformedFileReadsEmpty() throws Exception {
        FilePreferenceStore store = newStore();
        store.put("flag", true);
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "preference.txt"))) {
            w.write("not json");
        }
        // This same store has just put flag, so a null here shows that get reloads the file
        // instead of using values held in memory.
        assertNull(store.get("flag"));
    }
}
