/*
 * Checks that StringDecryptor.decrypt returns its input unchanged, for an empty string and for a
 * plain one.
 */
package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDecryptorTest {

    @Test
    public void hiddenStringsComeBackAsGiven() {
        assertEquals("", StringDecryptor.decrypt(""));
        assertEquals("abc", StringDecryptor.decrypt("abc"));
    }
}
