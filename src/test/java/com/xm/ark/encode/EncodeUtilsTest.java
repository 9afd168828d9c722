/*
 * Checks that EncodeUtils' encoders come back through their matching decoders, that buildSign and
 * buildOpenSign derive signatures from the device id and timestamp in a JSON object, and that
 * AesCipher and AesProxy agree on AES/CBC encryption with a fixed 16-character key and IV.
 */
package com.xm.ark.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeUtilsTest {

    @Test
    public void encodingsReturnThroughTheLibraryAndSignaturesCoverTheDevice() throws Exception {
        assertEquals("step 1", EncodeUtils.decodeWithC(EncodeUtils.encodeWithC("step 1")));
        assertEquals("step 2", EncodeUtils.aDe2(EncodeUtils.encodeWithB("step 2")));
        // The two encoders give different output for the same input, so decodeWithC and aDe2 each
        // pair with one encoder only.
        assertNotEquals(EncodeUtils.encodeWithB("x"), EncodeUtils.encodeWithC("x"));

        JSONObject plain = new JSONObject().put("deviceId", "device-7").put("timestamp", 1700000000L);
        JSONObject hidden = new JSONObject().put("signatureD", EncodeUtils.aEn1("device-7")).put("timestamp", 1700000000L);
        // the operation is read under a hidden key (""), so it signs as empty
        assertEquals(EncodeUtils.doSign("", "device-7", 1700000000L), EncodeUtils.buildSign(plain));
        // A device id given already encoded under signatureD yields the same signature as the
        // plain deviceId.
        assertEquals(EncodeUtils.buildSign(plain), EncodeUtils.buildSign(hidden));
        assertEquals(EncodeUtils.doOpenSign("", "device-7", 1700000000L), EncodeUtils.buildOpenSign(hidden));
        // Open signing differs from plain signing for the same input. The next check uses
        // plain.put, which changes plain in place, so it must stay last.
        assertNotEquals(EncodeUtils.buildSign(plain), EncodeUtils.buildOpenSign(plain));
        assertNotEquals(EncodeUtils.buildSign(plain), EncodeUtils.buildSign(plain.put("deviceId", "device-8")));
    }

    @Test
    public void aesRoundTripsAndABadCipherTextReadsAsNull() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        String secret = AesCipher.getInstance().encrypt("coins=30", key, iv, "AES/CBC/PKCS5Padding", "AES");
        assertEquals("coins=30", AesProxy.decrypt(secret, key, iv, "AES/CBC/PKCS5Padding", "AES"));
        // Input that is valid Base64 but not a cipher text makes decrypt return null rather than
        // throw.
        assertNull(AesCipher.getInstance().decrypt("bm90IGNpcGhlcg==", key, iv, "AES/CBC/PKCS5Padding", "AES"));
    }
}
