/*
 * Checks AesUtils with a 16-character key and IV: encryptBase64 ends in a
 * GeneralSecurityException, while decrypt absorbs its failure and returns null.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void withHiddenCipherNamesEncryptThrowsAndDecryptGivesNull() throws Exception {
        AesUtils aes = AesUtils.getInstance();
        assertThrows(GeneralSecurityException.class,
                () -> aes.encryptBase64("info", "UTF-8", "0123456789abcdef", "0123456789abcdef"));
        assertNull(aes.decrypt("aW5mbw==", "UTF-8", "0123456789abcdef", "0123456789abcdef"));
    }
}
