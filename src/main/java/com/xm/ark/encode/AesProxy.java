/*
 * @Keep preserves these names through code shrinking. Both methods forward unchanged to the
 * AesCipher singleton.
 */
package com.xm.ark.encode;

import androidx.annotation.Keep;

@Keep
public class AesProxy {
    @Keep
    protected static String decrypt(String src, String key, String iv, String type, String algorithm) throws Exception {
        return AesCipher.getInstance().decrypt(src, key, iv, type, algorithm);
    }

    @Keep
    protected static String encrypt(String src, String key, String iv, String type, String algorithm) throws Exception {
        return AesCipher.getInstance().encrypt(src, key, iv, type, algorithm);
    }
}
