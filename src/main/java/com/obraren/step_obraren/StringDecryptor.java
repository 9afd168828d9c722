/*
 * Turns encoded strings back into plain text through one static StringCipher. Every call passes
 * the same fixed key.
 */
package com.obraren.step_obraren;

import android.os.Build;

import unnamed.StringCipher;

/**
 * 字符串解密
 */
public final class StringDecryptor {
    private final static StringCipher decryptor = new StringCipher();
    
    public static String decrypt(String raw) {
        // The cipher instance is static, so calls from every thread share it.
        String s = decryptor.decrypt(raw, "STRING_KEY_PLACEHOLDER");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return s;
    }
}
