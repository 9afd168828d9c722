/*
 * Wraps Android Base64 decoding with NO_WRAP; malformed input makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.obraren.tool.utils;

import android.util.Base64;

/**
 * 解码器
 */
public class Decoder {

    /**
     * Base64 字符串解码为字节数组
     */
    public static class StringDecoder {
        public byte[] decode(String content) {
            return Base64.decode(content, Base64.NO_WRAP);
        }
    }
}
